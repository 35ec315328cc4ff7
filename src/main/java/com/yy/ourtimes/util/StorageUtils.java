package com.yy.ourtimes.util;

import android.content.Context;

import com.yy.androidlib.di.DI;

import java.io.File;

/**
 * 存储目录.
 */
public class StorageUtils {

    /**
     * The app's log directory (made when missing).
     */
    public static String getLogDir() {
        Context context = DI.getBean(Context.class);
        File dir = new File(context.getFilesDir(), "logs");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
