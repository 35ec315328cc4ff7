package com.yy.ourtimes.activity.photo;

import android.view.View;

import java.util.TimerTask;

/**
 * Opens the crop area: every tick of the fragment's timer grows the view's height towards a square
 * of its width, over the given time in ms. When it is open the fragment enters cropping at the
 * given position of the grid (none when negative).
 */
public class HeightAnimTask extends TimerTask {

    private static final int TICK_MS = 10;

    private final PhotoFragment fragment;
    private final View view;
    private final int durationMs;
    private final int position;
    private int elapsedMs;

    public HeightAnimTask(PhotoFragment fragment, View view, int durationMs, int position) {
        this.fragment = fragment;
        this.view = view;
        this.durationMs = Math.max(durationMs, TICK_MS);
        this.position = position;
    }

    @Override
    public void run() {
        elapsedMs += TICK_MS;
        final boolean done = elapsedMs >= durationMs;
        final float fraction = done ? 1f : (float) elapsedMs / durationMs;
        if (done) {
            cancel();
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.getActivity() == null) {
                    return;
                }
                fragment.setViewHeight(view, (int) (view.getWidth() * fraction));
                if (done && position >= 0) {
                    fragment.enterClipMode(position);
                }
            }
        });
    }
}
