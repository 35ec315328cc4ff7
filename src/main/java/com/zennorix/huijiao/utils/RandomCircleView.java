package com.zennorix.huijiao.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The circles of the random call's request page, around which a match is looked for. When a user is
 * matched they move up out of the way (or down, for the man's choice), with the page's own
 * animation; going back to the request page moves them back.
 */
public class RandomCircleView extends View {

    private static final long DURATION = 400;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RandomCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0x66FFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, max * i / 3f, paint);
        }
    }

    /**
     * Moves the circles up, together with the given animation.
     */
    public void startUpAnimation(Animator with) {
        play(ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), -getHeight() / 3f), with, null);
    }

    /**
     * Moves the circles down, together with the given animation; the listener is told when both
     * have ended.
     */
    public void startDownAnimation(Animator with, final AnimController.DownAnimatorEndListener listener) {
        play(ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getHeight() / 3f), with,
                listener == null ? null : listener::end);
    }

    /**
     * Moves the circles back to where they began, together with the given animation; the listener is
     * told when both have ended.
     */
    public void startOrignalAniamtion(Animator with, final AnimController.OrignAnimatorEndListener listener) {
        play(ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), 0f), with,
                listener == null ? null : listener::end);
    }

    private void play(Animator own, Animator with, final Runnable onEnd) {
        own.setDuration(DURATION);
        AnimatorSet set = new AnimatorSet();
        if (with != null) {
            set.playTogether(own, with);
        } else {
            set.play(own);
        }
        if (onEnd != null) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onEnd.run();
                }
            });
        }
        set.start();
    }
}
