package com.zennorix.huijiao.utils;

import android.graphics.Bitmap;

/**
 * Bitmaps resized for drawing.
 */
public class BitmapUtil {

    /**
     * The bitmap scaled to scale times the given width and height (at least 1 pixel each); the
     * original is recycled when recycle is set. Null for a missing bitmap.
     */
    public static Bitmap getScaledBitmap(Bitmap bitmap, int width, int height, float scale, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        int w = Math.max(1, (int) (width * scale));
        int h = Math.max(1, (int) (height * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (recycle && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
