/*
 * Draws a pulsing marker: a ripple image that grows from nothing to 1.8 times its size while
 * fading, then waits fully transparent, in a loop, with a foreground image centred on top that
 * breathes between 80% and 100% scale. setDrawableSetup and onAttachedToWindow both lead into
 * refreshRipple, which replaces the child ImageViews and starts their animations. The loop is
 * driven by two listeners that pass the ripple image back and forth between rippleAnimation and
 * fadeAnimation. Both listeners read this view's fields when they fire, so they act on whichever
 * rippleImage is current at that moment.
 */
package com.duowan.qa.ybug.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.qa.ybug.R;

public class RippleView extends RelativeLayout {
    private ImageView rippleImage;
    private ImageView foregroundImage;
    /**
     * Built on the first refresh that has a ripple drawable and reused after that. fadeAnimation
     * is created in the same step, so the two are either both null or both set.
     */
    private AnimationSet rippleAnimation;
    private AnimationSet fadeAnimation;
    private Drawable rippleDrawable;
    private Drawable foregroundDrawable;
    /**
     * Pixel side of the square foreground image, reread from resources on every refresh.
     */
    private int foregroundSize;

    public RippleView(Context context) {
        super(context);
    }


    @Override
    protected void onDetachedFromWindow() {
        // Stops both animations when the view leaves the window; onAttachedToWindow rebuilds the
        // children and restarts them.
        super.onDetachedFromWindow();
        if (rippleImage != null) {
            rippleImage.clearAnimation();
        }
        if (foregroundImage != null) {
            foregroundImage.clearAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshRipple();
    }

    /**
     * Either argument may be null. A null drawable leaves the matching child as it was, and the
     * other child is still rebuilt.
     */
    public void setDrawableSetup(Drawable foreground, Drawable ripple) {
        foregroundDrawable = foreground;
        rippleDrawable = ripple;
        refreshRipple();
    }

    private void refreshRipple() {
        foregroundSize = getResources().getDimensionPixelSize(R.dimen.btg_tag_ripple_foreground_size);
        if (rippleDrawable != null) {
            // Remove the previous ripple child first, otherwise each refresh would stack another
            // ImageView into the layout.
            if (rippleImage != null) {
                rippleImage.clearAnimation();
                removeView(rippleImage);
            }
            rippleImage = new ImageView(getContext());
            rippleImage.setImageDrawable(rippleDrawable);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(rippleImage, params);

            if (rippleAnimation == null) {
                rippleAnimation = new AnimationSet(false);
                Animation scaleAnimation = new ScaleAnimation(0.0f, 1.8f, 0.0f, 1.8f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                scaleAnimation.setDuration(700);
                // Asks for one repeat after the first 700 ms pass, in step with the alpha
                // animation below.
                scaleAnimation.setRepeatCount(1);

                Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.2f);
                fadeOutAnimation.setDuration(700);
                fadeOutAnimation.setRepeatCount(1);

                rippleAnimation.addAnimation(scaleAnimation);
                rippleAnimation.addAnimation(fadeOutAnimation);

                rippleAnimation.setAnimationListener(new RippleEndListener(this));


                fadeAnimation = new AnimationSet(false);
                // Alpha from 0 to 0 keeps the ripple fully transparent for 700 ms, which is the
                // pause between ripple cycles; its end listener restarts rippleAnimation.
                Animation fadeInAnimation = new AlphaAnimation(0.0f, 0.0f);
                fadeInAnimation.setDuration(700);
                fadeAnimation.addAnimation(fadeInAnimation);
                fadeAnimation.setAnimationListener(new FadeEndListener(this));


            }
            // Clearing first means a refresh always restarts the cycle from its beginning rather
            // than joining one already running.
            rippleImage.clearAnimation();
            rippleImage.startAnimation(rippleAnimation);
        }

        if (foregroundDrawable != null) {
            if (foregroundImage != null) {
                foregroundImage.clearAnimation();
                removeView(foregroundImage);
            }
            foregroundImage = new ImageView(getContext());
            foregroundImage.setImageDrawable(foregroundDrawable);
            // A fixed foregroundSize square, unlike the ripple image, which wraps its drawable.
            LayoutParams params = new LayoutParams(foregroundSize, foregroundSize);
            params.addRule(CENTER_IN_PARENT);
            addView(foregroundImage, params);

            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            scaleAnimation.setDuration(200);
            // With REVERSE and infinite repeats, the scale swings 0.8 to 1.0 and back every 400
            // ms, about the image centre.
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            foregroundImage.clearAnimation();
            foregroundImage.startAnimation(scaleAnimation);
        }
    }

    /**
     * Hands off after the scale-and-fade set ends by starting the transparent fadeAnimation on the
     * current rippleImage.
     */
    class RippleEndListener implements Animation.AnimationListener {
        final RippleView owner;

        RippleEndListener(RippleView owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            owner.rippleImage.startAnimation(owner.fadeAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Closes the loop: when the transparent pause ends, it restarts rippleAnimation, so the two
     * sets keep alternating with no end condition of their own.
     */
    class FadeEndListener implements Animation.AnimationListener {
        final RippleView owner;

        FadeEndListener(RippleView owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            owner.rippleImage.startAnimation(owner.rippleAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
