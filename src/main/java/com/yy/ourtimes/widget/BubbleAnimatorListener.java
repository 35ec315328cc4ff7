package com.yy.ourtimes.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.yy.ourtimes.widget.bubble.BubbleItem;

/**
 * When a bubble's flight is over it leaves the screen count, its image is hidden and the item
 * goes back to the pool for the next bubble.
 */
public class BubbleAnimatorListener extends AnimatorListenerAdapter {

    private final BubbleAnimView view;
    private final BubbleItem item;
    private final ValueAnimator animator;

    public BubbleAnimatorListener(BubbleAnimView view, BubbleItem item, ValueAnimator animator) {
        this.view = view;
        this.item = item;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        item.initialized = true;
        if (view.mOnScreenBubbles > 0) {
            view.mOnScreenBubbles--;
        }
        if (item.view != null) {
            item.view.setAlpha(0f);
        }
        if (!view.mIsReleasing) {
            view.animList.remove(animator);
            view.mCachedItems.offer(item);
        }
    }
}
