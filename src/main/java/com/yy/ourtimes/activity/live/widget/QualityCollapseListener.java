package com.yy.ourtimes.activity.live.widget;

import android.view.animation.Animation;

/**
 * Once the quality buttons have collapsed, only the selected quality stays shown.
 */
public class QualityCollapseListener implements Animation.AnimationListener {

    private final VideoQualityLayout layout;

    public QualityCollapseListener(VideoQualityLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.refreshQualityViews();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
