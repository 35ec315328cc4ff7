package com.yy.ourtimes.activity.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the ended link card has faded out it is hidden and made opaque again for the next link.
 */
public class LinkCardAnimatorListener extends AnimatorListenerAdapter {

    private final WatchLiveActivity activity;

    public LinkCardAnimatorListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.linkVideoContainer.animate().setListener(null);
        activity.linkEndView.setVisibility(View.GONE);
        activity.hideLinkUser();
        activity.linkVideoContainer.setAlpha(1f);
    }
}
