package com.yy.ourtimes.widget.gift;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.yy.ourtimes.util.FileCache;

import java.io.File;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Maps a frame URL of a valuable gift's sequence to the frame, decoded on an io thread from the
 * local cache. A frame that is not cached yet is skipped.
 */
public class GiftFrameLoadFunc implements Func1<String, Observable<Drawable>> {

    private final ValuableGiftCardView card;

    public GiftFrameLoadFunc(ValuableGiftCardView card) {
        this.card = card;
    }

    @Override
    public Observable<Drawable> call(String url) {
        return Observable.defer(new Func0<Observable<Drawable>>() {
            @Override
            public Observable<Drawable> call() {
                return loadFrame(card.getResources(), url);
            }
        }).subscribeOn(Schedulers.io());
    }

    static Observable<Drawable> loadFrame(Resources resources, String url) {
        File file = new File(FileCache.getFilePath(url));
        if (!file.exists()) {
            return Observable.empty();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return Observable.empty();
        }
        return Observable.<Drawable>just(new BitmapDrawable(resources, bitmap));
    }
}
