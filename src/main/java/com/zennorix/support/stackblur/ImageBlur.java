package com.zennorix.support.stackblur;

import android.graphics.Bitmap;

/**
 * Blurs bitmaps: each pixel becomes the mean of the pixels within radius around it (a box blur
 * run along the rows, then the columns, over the bitmap's pixel array).
 */
public class ImageBlur {

    /**
     * The blurred bitmap: the given one itself when it may be reused and is mutable, else a copy.
     * Null for a missing bitmap.
     */
    public static Bitmap doBlurJniArray(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (sentBitmap == null) {
            return null;
        }
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : sentBitmap.getConfig(), true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        blurIntArray(pix, w, h, radius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    static void blurIntArray(int[] pix, int w, int h, int r) {
        int[] line = new int[Math.max(w, h)];
        for (int y = 0; y < h; y++) {
            boxLine(pix, y * w, 1, w, r, line);
        }
        for (int x = 0; x < w; x++) {
            boxLine(pix, x, w, h, r, line);
        }
    }

    private static void boxLine(int[] pix, int start, int step, int n, int r, int[] out) {
        long a = 0, red = 0, g = 0, b = 0;
        int count = 0;
        for (int i = -r; i <= r; i++) {
            if (i >= 0 && i < n) {
                int c = pix[start + i * step];
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                count++;
            }
        }
        for (int i = 0; i < n; i++) {
            out[i] = (int) ((a / count) << 24 | (red / count) << 16 | (g / count) << 8 | (b / count));
            int leave = i - r;
            int enter = i + r + 1;
            if (leave >= 0) {
                int c = pix[start + leave * step];
                a -= c >>> 24; red -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff;
                count--;
            }
            if (enter < n) {
                int c = pix[start + enter * step];
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                count++;
            }
        }
        for (int i = 0; i < n; i++) {
            pix[start + i * step] = out[i];
        }
    }
}
