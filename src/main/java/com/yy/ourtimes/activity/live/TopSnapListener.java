package com.yy.ourtimes.activity.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * While the next live's cover slides back off screen, touches are ignored.
 */
public class TopSnapListener extends AnimatorListenerAdapter {

    private final WatchLiveActivity activity;

    public TopSnapListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.touchBlocked = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.touchBlocked = false;
    }
}
