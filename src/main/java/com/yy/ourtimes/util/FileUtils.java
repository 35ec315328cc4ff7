package com.yy.ourtimes.util;

import java.io.File;

/**
 * 文件操作.
 */
public class FileUtils {

    /**
     * True when the file is gone afterwards (also when there was none).
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
