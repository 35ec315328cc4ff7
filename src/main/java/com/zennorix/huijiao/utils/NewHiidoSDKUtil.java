package com.zennorix.huijiao.utils;

import java.util.Arrays;

/**
 * Statistics events of the app: each event id is counted with its parameters. Events go to the log
 * under the tag "hiido".
 */
public class NewHiidoSDKUtil {

    /**
     * Intent extra keys that carry where a screen was opened from.
     */
    public static final String KEY_FROM_SOURCE = "key_from_source";
    public static final String EXTRA_SOURCE = "extra_source";

    public static final String ATTENTION_ME_ITEM_CLICK = "1017-0001";
    public static final String AUDIENCE_PREVIEW_SWITCH_ON = "1017-0002";
    public static final String AVATAR_CLICK = "1017-0003";
    public static final String CLICK_ROOM_NOTICE = "1017-0004";
    public static final String CLICK_VIDEO_GUEST_SEAT = "1017-0005";
    public static final String DYNAMIC_COMMENT_EVENT = "1017-0006";
    public static final String EVENT_CLICK_ABOUT = "1017-0007";
    public static final String EVENT_ENTER_USER_INFO = "1017-0008";
    public static final String EVENT_PUBLISH_DYNAMIC = "1017-0009";
    public static final String FOLLOWING_LIST_ITEM_CLICK = "1017-0010";
    public static final String HINT_BUTTON_CLICK = "1017-0011";
    public static final String I = "1017-0012";
    public static final String J = "1017-0013";
    public static final String LEARN_MORE_CLICK = "1017-0014";
    public static final String LIVE_NOTICE_SHOW = "1017-0015";
    public static final String MEMBER_PAGE_OPEN = "1017-0016";
    public static final String ONLINE_USER_CLICK = "1017-0017";
    public static final String PHONE_BIND_HELP_CLICK = "1017-0018";
    public static final String RANDOM_CALL_DURATION = "1017-0019";
    public static final String RANDOM_CALL_ENTER = "1017-0020";
    public static final String RANDOM_CALL_FILTER = "1017-0021";
    public static final String RANDOM_CALL_LIVE_POPUP = "1017-0022";
    public static final String RANDOM_CALL_LIVE_TIMEOUT = "1017-0023";
    public static final String SEND_EXPRESSION = "1017-0024";
    public static final String TAG_SQUARE_CLICK_USER = "1017-0025";
    public static final String VIDEO_LIST_ITEM_CLICK = "1017-0026";
    public static final String VIDEO_LIVE_START_CLICK = "1017-0027";
    public static final String VIDEO_ROOM_RANDOM_ENTER = "1017-0028";
    public static final String VIEW_TASK_CLICK = "1017-0029";
    public static final String VOICE_CARD_PLAY = "1017-0030";
    public static final String WITHDRAW_ID_CARD_DIALOG_CLICK = "1017-0031";
    public static final String cD = "1017-0032";
    public static final String cG = "1017-0033";
    public static final String eK = "1017-0034";
    public static final String et = "1017-0035";
    public static final String eu = "1017-0036";

    public static void reportTimesEvent(String eventId, String... params) {
        LogUtil.i("hiido", "event " + eventId + " " + (params == null ? "[]" : Arrays.toString(params)));
    }

    /**
     * A sign-in attempt: how long it took and its result code ("0" for success).
     */
    public static void reportLoginSuccessRate(long durationMillis, String code) {
        LogUtil.i("hiido", "login " + code + " in " + durationMillis + "ms");
    }
}
