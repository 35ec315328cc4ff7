package com.yy.ourtimes.widget;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.yy.ourtimes.widget.bubble.BubbleMotion;

/**
 * Moves a bubble's image along its flight on every animation frame.
 */
public class BubbleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ImageView bubble;

    public BubbleUpdateListener(BubbleAnimView view, ImageView bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        BubbleMotion motion = (BubbleMotion) animation.getAnimatedValue();
        if (motion == null) {
            return;
        }
        bubble.setX(motion.x);
        bubble.setY(motion.y);
        bubble.setAlpha(motion.alpha);
        bubble.setScaleX(motion.scale);
        bubble.setScaleY(motion.scale);
    }
}
