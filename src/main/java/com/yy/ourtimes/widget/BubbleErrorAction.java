package com.yy.ourtimes.widget;

import com.yy.androidlib.util.logging.Logger;

import rx.functions.Action1;

/**
 * Logs an error of the bubble view's tick.
 */
public class BubbleErrorAction implements Action1<Throwable> {

    private final BubbleAnimView view;

    public BubbleErrorAction(BubbleAnimView view) {
        this.view = view;
    }

    @Override
    public void call(Throwable throwable) {
        Logger.error("BubbleAnimView", "bubble tick failed on %s: %s", view, throwable.getMessage());
    }
}
