package com.yy.ourtimes.widget.gift;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.yy.androidlib.util.logging.Logger;

/**
 * Plays a valuable gift's animated WebP as soon as Fresco has decoded it; if it cannot be decoded
 * the gift ends at once.
 */
public class WebpControllerListener extends BaseControllerListener<ImageInfo> {

    private final ValuableGiftImageView view;

    public WebpControllerListener(ValuableGiftImageView view) {
        this.view = view;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        Logger.error(ValuableGiftImageView.TAG, "webp gift failed: %s", throwable == null ? "" : throwable.getMessage());
        view.stop();
    }
}
