package com.zennorix.huijiao.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zennorix.huijiao.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Helpers of picture uploads.
 */
public class CommonUploadUtil {

    /**
     * Makes a still picture (JPEG, beside the file) of a gif's first frame; null when the file
     * can't be read as a picture.
     */
    public static String generateBitmapFromGif(String gifPath) {
        Bitmap bitmap = gifPath == null ? null : BitmapFactory.decodeFile(gifPath);
        if (bitmap == null) {
            return null;
        }
        File still = new File(gifPath + "_still.jpg");
        try (OutputStream out = new FileOutputStream(still)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return still.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e("CommonUploadUtil", "generateBitmapFromGif", e);
            return null;
        }
    }
}
