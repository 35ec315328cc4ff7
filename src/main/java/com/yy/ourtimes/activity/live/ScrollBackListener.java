package com.yy.ourtimes.activity.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

/**
 * A swipe past the threshold: once the neighbour's cover fills the screen the room switches to
 * that live (a downward swipe to the previous one, an upward swipe to the next), and the cover is
 * parked off screen again. Touches are ignored meanwhile.
 */
public class ScrollBackListener extends AnimatorListenerAdapter {

    private final WatchLiveActivity activity;
    private final ImageView cover;

    public ScrollBackListener(WatchLiveActivity activity, ImageView cover) {
        this.activity = activity;
        this.cover = cover;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.touchBlocked = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        boolean toPrevious = activity.scrollOffset >= 0;
        activity.switchToFlingLive(toPrevious ? activity.prevLiveInfo : activity.nextLiveInfo);
        cover.setTranslationY(toPrevious ? activity.screenHeight : -activity.screenHeight);
        activity.scrollOffset = 0;
        activity.touchBlocked = false;
    }
}
