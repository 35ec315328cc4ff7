package com.yy.ourtimes.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the combo count view's listener when the count animation starts and when it is over, so
 * that a card takes no combo update while the count is still popping.
 */
public class CountAnimEndListener extends AnimatorListenerAdapter {

    private final GiftComboCountView countView;

    public CountAnimEndListener(GiftComboCountView countView) {
        this.countView = countView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (countView.onCountAnimSetListener != null) {
            countView.onCountAnimSetListener.onCountAnimStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (countView.onCountAnimSetListener != null) {
            countView.onCountAnimSetListener.onCountAnimEnd();
        }
    }
}
