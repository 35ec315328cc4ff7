package com.yy.ourtimes.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When a valuable gift card's slide-in and fade-out have run to their end, the card is hidden and
 * its listener told which gift finished.
 */
public class GiftCardShowListener extends AnimatorListenerAdapter {

    private final ValuableGiftCardView card;
    private boolean cancelled;

    public GiftCardShowListener(ValuableGiftCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            card.notifyShowFinished(card.currentShowInfo);
        }
    }
}
