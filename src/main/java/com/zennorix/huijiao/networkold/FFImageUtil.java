package com.zennorix.huijiao.networkold;

import android.graphics.BitmapFactory;

/**
 * Facts about picture files.
 */
public class FFImageUtil {

    /** The width and height of the picture in the file, without loading it; 0, 0 when it isn't one. */
    public static int[] getImageHight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
