package com.yy.ourtimes.widget.commentview;

import android.text.TextUtils;

/**
 * Runs after the hidden text view has laid out a long nickname: the nickname is cut to the width
 * that view allows (with an ellipsis), kept in the cache and put on the chat line.
 */
public class NickNameFetchTask implements Runnable {

    private final CommentsView view;
    private final CommentItem item;

    public NickNameFetchTask(CommentsView view, CommentItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void run() {
        String nickname = item.chatMessage.nickname;
        int width = view.mTvHidden.getWidth() - view.mTvHidden.getPaddingLeft() - view.mTvHidden.getPaddingRight();
        if (width <= 0) {
            return;
        }
        String shown = TextUtils.ellipsize(nickname, view.mTvHidden.getPaint(), width,
                TextUtils.TruncateAt.END).toString();
        view.mNickNameCache.put(nickname, shown);
        item.chatMessage.nickname = shown;
    }
}
