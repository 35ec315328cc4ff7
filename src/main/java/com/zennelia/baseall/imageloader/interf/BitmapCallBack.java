package com.zennelia.baseall.imageloader.interf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives an image loaded as a bitmap.
 */
public interface BitmapCallBack {
    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed(Exception e, Drawable errorDrawable);

    /**
     * Empty implementation; override what is needed.
     */
    class BitmapCallBackAdapter implements BitmapCallBack {
        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }
    }
}
