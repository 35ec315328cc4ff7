package com.zennorix.huijiao.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The animations of the random call's pages as they come and go: the matched user's card and
 * person rising in from the bottom of the screen and falling away, the side panels sliding in and
 * fading, and the request page's bottom information moving down and back.
 */
public class MatchAnimHelper {

    private static final long SHORT = 300;
    private static final long LONG = 400;

    private static float screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A side panel of the man's page fading out. */
    public static ObjectAnimator getMatchAnimationOne(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(SHORT);
    }

    /** The man's card falling out of the screen. */
    public static ObjectAnimator getMatchAnimationTwo(View view, Context context) {
        return ObjectAnimator.ofFloat(view, "translationY", 0f, screenHeight(context)).setDuration(LONG);
    }

    /** The request page's bottom information coming back up. */
    public static ObjectAnimator getMatchAnimationFour(LinearLayout layout) {
        return ObjectAnimator.ofFloat(layout, "translationY", layout.getTranslationY(), 0f).setDuration(SHORT);
    }

    /** The matched person fading away. */
    public static ObjectAnimator getMatchAnimatorFive(RelativeLayout layout) {
        return ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f).setDuration(SHORT);
    }

    /** The matched person rising in from the bottom of the screen. */
    public static ObjectAnimator getMatchAnimatorServen(RelativeLayout layout, Context context) {
        layout.setAlpha(1f);
        return ObjectAnimator.ofFloat(layout, "translationY", screenHeight(context), 0f).setDuration(LONG);
    }

    /** The request page's bottom information moving down out of the way. */
    public static ObjectAnimator getMatchAnimatorNine(LinearLayout layout) {
        float distance = layout == null ? 0 : Math.max(layout.getHeight(), 1);
        return ObjectAnimator.ofFloat(layout, "translationY", 0f, distance).setDuration(SHORT);
    }

    /** The man's card rising in from the bottom of the screen. */
    public static ObjectAnimator getMatchAnimatorTen(CardView card, Context context) {
        return ObjectAnimator.ofFloat(card, "translationY", screenHeight(context), 0f).setDuration(LONG);
    }

    /** The man's left panel sliding in from the left. */
    public static ObjectAnimator getMatchAnimatorEleven(LinearLayout layout) {
        float distance = layout == null ? 0 : -Math.max(layout.getWidth(), 1);
        return ObjectAnimator.ofFloat(layout, "translationX", distance, 0f).setDuration(SHORT);
    }

    /** The man's right panel sliding in from the right. */
    public static ObjectAnimator getMatchAnimatorTwelve(LinearLayout layout) {
        float distance = layout == null ? 0 : Math.max(layout.getWidth(), 1);
        return ObjectAnimator.ofFloat(layout, "translationX", distance, 0f).setDuration(SHORT);
    }

    /** The man's "waiting for the call" line fading in. */
    public static ObjectAnimator getMatchAnimatorThirteen(LinearLayout layout) {
        return ObjectAnimator.ofFloat(layout, "alpha", 0f, 1f).setDuration(LONG);
    }
}
