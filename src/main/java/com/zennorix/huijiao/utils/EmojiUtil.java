package com.zennorix.huijiao.utils;

import com.yy.ourtimes.R;

/**
 * The chat's own expressions: a message "[emoji]_N" shows the picture at index N.
 */
public class EmojiUtil {

    public static final int[] EMOJI_RES_IDS = {
            R.drawable.chat_emoji_0, R.drawable.chat_emoji_1, R.drawable.chat_emoji_2, R.drawable.chat_emoji_3,
            R.drawable.chat_emoji_4, R.drawable.chat_emoji_5, R.drawable.chat_emoji_6, R.drawable.chat_emoji_7,
    };
}
