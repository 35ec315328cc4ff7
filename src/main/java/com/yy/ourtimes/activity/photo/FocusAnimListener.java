package com.yy.ourtimes.activity.photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

/**
 * Takes the focus ring off the preview when its animation ends.
 */
public class FocusAnimListener extends AnimatorListenerAdapter {

    private final PhotoCameraActivity activity;
    private final ImageView focusView;

    public FocusAnimListener(PhotoCameraActivity activity, ImageView focusView) {
        this.activity = activity;
        this.focusView = focusView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.areaView.removeView(focusView);
    }
}
