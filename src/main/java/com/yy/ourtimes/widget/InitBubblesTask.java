package com.yy.ourtimes.widget;

/**
 * Runs once the bubble view is laid out: bubbles fly up a column at its right edge (between
 * leftX and rightX) from bottomY, and only now can bubbles be sent.
 */
public class InitBubblesTask implements Runnable {

    private final BubbleAnimView view;

    public InitBubblesTask(BubbleAnimView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.rightX = view.getWidth() - view.rightXPad;
        view.leftX = view.rightX - view.leftXPad;
        view.bottomY = view.getHeight() - view.bottomPad;
        view.isReady = true;
    }
}
