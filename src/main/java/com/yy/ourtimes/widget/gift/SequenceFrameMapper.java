package com.yy.ourtimes.widget.gift;

import android.graphics.drawable.Drawable;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Maps a frame URL of a gift's sequence to the frame, decoded on an io thread from the local
 * cache. A frame that is not cached yet is skipped.
 */
public class SequenceFrameMapper implements Func1<String, Observable<Drawable>> {

    private final GiftCardView card;

    public SequenceFrameMapper(GiftCardView card) {
        this.card = card;
    }

    @Override
    public Observable<Drawable> call(String url) {
        return Observable.defer(new Func0<Observable<Drawable>>() {
            @Override
            public Observable<Drawable> call() {
                return GiftFrameLoadFunc.loadFrame(card.getResources(), url);
            }
        }).subscribeOn(Schedulers.io());
    }
}
