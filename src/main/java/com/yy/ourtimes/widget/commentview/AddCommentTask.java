package com.yy.ourtimes.widget.commentview;

/**
 * Adds a chat line to the list once its nickname is ready, and scrolls to it unless the user is
 * touching the list or touched it in the last two seconds.
 */
public class AddCommentTask implements Runnable {

    private static final long NO_SCROLL_AFTER_TOUCH_MS = 2000;

    private final CommentsView view;
    private final CommentItem item;

    public AddCommentTask(CommentsView view, CommentItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void run() {
        if (view.mAdapter.addItem(item) && !view.mIsTouching
                && System.currentTimeMillis() - view.mLastTouchMillis > NO_SCROLL_AFTER_TOUCH_MS) {
            view.forceScrollToBottom();
        }
    }
}
