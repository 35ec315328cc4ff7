package com.yy.ourtimes.activity.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * While the previous live's cover slides back off screen, touches are ignored.
 */
public class BottomSnapListener extends AnimatorListenerAdapter {

    private final WatchLiveActivity activity;

    public BottomSnapListener(WatchLiveActivity activity) {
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
