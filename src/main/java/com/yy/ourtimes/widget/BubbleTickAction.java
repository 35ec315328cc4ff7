package com.yy.ourtimes.widget;

import rx.functions.Action1;

/**
 * The bubble view's tick: each tick sends one more bubble up from the start point.
 */
public class BubbleTickAction implements Action1<Long> {

    private final BubbleAnimView view;
    private final int startX;
    private final int startY;
    private final BubbleAnimView.BubbleType type;

    public BubbleTickAction(BubbleAnimView view, int startX, int startY, BubbleAnimView.BubbleType type) {
        this.view = view;
        this.startX = startX;
        this.startY = startY;
        this.type = type;
    }

    @Override
    public void call(Long tick) {
        view.bubbleAnimation(startX, startY, type);
    }
}
