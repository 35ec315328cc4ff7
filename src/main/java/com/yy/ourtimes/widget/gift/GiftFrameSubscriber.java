package com.yy.ourtimes.widget.gift;

import android.graphics.drawable.Drawable;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.entity.gift.GiftInfo;

import rx.Subscriber;

/**
 * Collects a valuable gift's decoded frames into the card's frame animation and plays it on the
 * card's icon once all frames are in.
 */
public class GiftFrameSubscriber extends Subscriber<Drawable> {

    private final ValuableGiftCardView card;
    private final GiftInfo gift;

    public GiftFrameSubscriber(ValuableGiftCardView card, GiftInfo gift) {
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
        Logger.error(ValuableGiftCardView.TAG, "load gift frames failed: %s", e.getMessage());
    }
}
