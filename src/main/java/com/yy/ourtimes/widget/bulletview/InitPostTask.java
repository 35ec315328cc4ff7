package com.yy.ourtimes.widget.bulletview;

/**
 * Runs once the bullet lanes are measured: a bullet crosses the lane's width (the screen width
 * before layout) in SHOW_DURATION_IN_MILLIS, which gives the speed in pixels per millisecond.
 */
public class InitPostTask implements Runnable {

    private final BulletView view;

    public InitPostTask(BulletView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int width = view.mVgBottom.getWidth();
        if (width <= 0) {
            width = view.getResources().getDisplayMetrics().widthPixels;
        }
        view.VIEW_WIDTH = width;
        view.mSpeed = width * 1.0f / BulletView.SHOW_DURATION_IN_MILLIS;
    }
}
