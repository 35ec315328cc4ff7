package com.zennorix.support.wave;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Moves a wave view's surface for as long as it runs; the water level is the view's own.
 */
public class WaveProgressController {

    private final WaveView waveView;
    private ObjectAnimator shift;

    public WaveProgressController(WaveView waveView) {
        this.waveView = waveView;
    }

    public void start() {
        if (waveView == null || shift != null) {
            return;
        }
        shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        shift.start();
    }

    public void stop() {
        if (shift != null) {
            shift.cancel();
            shift = null;
        }
    }
}
