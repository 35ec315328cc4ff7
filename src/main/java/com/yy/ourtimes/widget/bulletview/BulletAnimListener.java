package com.yy.ourtimes.widget.bulletview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a bullet when its run across the lane starts and takes it out of the lane when the run is
 * over.
 */
public class BulletAnimListener extends AnimatorListenerAdapter {

    private final BulletView view;
    private final BulletItemView child;
    private final ViewGroup lane;
    private final Animator animator;

    public BulletAnimListener(BulletView view, BulletItemView child, ViewGroup lane, Animator animator) {
        this.view = view;
        this.child = child;
        this.lane = lane;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        child.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        lane.removeView(child);
        // release() empties the list itself while cancelling.
        if (!view.mIsReleasing) {
            view.mAnimators.remove(animator);
        }
    }
}
