package com.yy.ourtimes.activity.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the host's ended link card has faded out it is hidden and made opaque again for the next
 * link.
 */
public class LinkUserHideAnimatorListener extends AnimatorListenerAdapter {

    private final HostLiveActivity activity;

    public LinkUserHideAnimatorListener(HostLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.linkVideoLayout.animate().setListener(null);
        activity.linkEndView.setVisibility(View.GONE);
        activity.resetLinkLayout();
        activity.linkVideoLayout.setAlpha(1f);
    }
}
