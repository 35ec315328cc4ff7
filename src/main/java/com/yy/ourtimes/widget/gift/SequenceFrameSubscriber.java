package com.yy.ourtimes.widget.gift;

import android.graphics.drawable.Drawable;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.entity.gift.GiftInfo;

import rx.Subscriber;

/**
 * Collects a gift's decoded frames into the card's frame animation, each shown for the gift's
 * sequence interval, and puts the animation on the icon once all frames are in.
 */
public class SequenceFrameSubscriber extends Subscriber<Drawable> {

    private final GiftCardView card;
    private final GiftInfo gift;

    public SequenceFrameSubscriber(GiftCardView card, GiftInfo gift) {
        this.card = card;
        this.gift = gift;
    }

    @Override
    public void onNext(Drawable frame) {
        card.anim.addFrame(frame, (int) (gift.getDesc().getSequenceInterval() * 1000));
    }

    @Override
    public void onCompleted() {
        card.anim.setOneShot(false);
        card.ivIcon.setImageDrawable(card.anim);
        card.anim.start();
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(GiftCardView.TAG, "load gift frames failed: %s", e.getMessage());
    }
}
