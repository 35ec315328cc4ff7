package com.yy.ourtimes.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listens to a gift card's slide-in: once the card is in place, the gift's frame animation (when
 * its frames are loaded) starts playing.
 */
public class CardShowListener extends AnimatorListenerAdapter {

    private final GiftCardView card;

    public CardShowListener(GiftCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (card.anim != null && card.anim.getNumberOfFrames() > 0 && !card.anim.isRunning()) {
            card.anim.start();
        }
    }
}
