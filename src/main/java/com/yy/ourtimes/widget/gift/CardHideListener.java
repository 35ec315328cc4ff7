package com.yy.ourtimes.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listens to a gift card's whole show sequence (slide-in, count, fade-out): when it has run to its
 * end the card is hidden and its listener told which gift finished.
 */
public class CardHideListener extends AnimatorListenerAdapter {

    private final GiftCardView card;
    private boolean cancelled;

    public CardHideListener(GiftCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            card.finishShow(card.currentShowInfo);
        }
    }
}
