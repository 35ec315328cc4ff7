package com.yy.ourtimes.activity.live.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * While the quality buttons expand, both choices are shown.
 */
public class QualityExpandListener implements Animation.AnimationListener {

    private final VideoQualityLayout layout;

    public QualityExpandListener(VideoQualityLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        layout.highQualityView.setVisibility(View.VISIBLE);
        layout.lowQualityView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
