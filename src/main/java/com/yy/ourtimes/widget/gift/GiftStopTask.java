package com.yy.ourtimes.widget.gift;

/**
 * Ends the full-screen display of a valuable gift when its show time is over.
 */
public class GiftStopTask implements Runnable {

    private final ValuableGiftImageView view;

    public GiftStopTask(ValuableGiftImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.stop();
    }
}
