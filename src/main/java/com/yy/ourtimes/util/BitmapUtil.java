package com.yy.ourtimes.util;

import android.graphics.Bitmap;

/**
 * 图片处理.
 */
public class BitmapUtil {

    /**
     * Crops the centre to the aspect of width x height and scales it to that size; the source is
     * recycled when asked and a new bitmap was made.
     */
    public static Bitmap cropAndScale(Bitmap source, int width, int height, boolean recycle) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        int srcW = source.getWidth();
        int srcH = source.getHeight();
        int cropW = srcW;
        int cropH = srcW * height / width;
        if (cropH > srcH) {
            cropH = srcH;
            cropW = srcH * width / height;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (srcW - cropW) / 2, (srcH - cropH) / 2, cropW, cropH);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, height, true);
        if (cropped != scaled && cropped != source) {
            cropped.recycle();
        }
        if (recycle && scaled != source) {
            source.recycle();
        }
        return scaled;
    }
}
