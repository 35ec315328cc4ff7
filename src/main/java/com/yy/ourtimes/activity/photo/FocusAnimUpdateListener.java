package com.yy.ourtimes.activity.photo;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * The focus ring shrinks from 1.5 times its size to its size while the animation runs.
 */
public class FocusAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final PhotoCameraActivity activity;
    private final ImageView focusView;

    public FocusAnimUpdateListener(PhotoCameraActivity activity, ImageView focusView) {
        this.activity = activity;
        this.focusView = focusView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        float done = value instanceof Float ? (Float) value : 1f;
        float scale = 1.5f - 0.5f * done;
        focusView.setScaleX(scale);
        focusView.setScaleY(scale);
    }
}
