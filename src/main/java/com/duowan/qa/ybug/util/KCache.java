package com.duowan.qa.ybug.util;

import android.content.Context;

import java.io.File;

/**
 * Folders of the library under the app's cache: screenshots and logs.
 */
public class KCache {
    private static String rootPath;

    public static void init(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        rootPath = new File(dir, "ybug").getAbsolutePath();
    }

    public static String getCapturePath() {
        return rootPath + "/capture";
    }

    public static String getLogPath() {
        return rootPath + "/log";
    }
}
