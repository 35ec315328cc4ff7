package com.yy.ourtimes.widget;

/**
 * Takes the filter name off the filter view a while after it was shown.
 */
public class HideTextRunnable implements Runnable {

    private final FlingFilterView view;

    public HideTextRunnable(FlingFilterView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.centerText = null;
        view.invalidate();
    }
}
