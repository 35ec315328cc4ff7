/*
 * File helpers for the patch store. They locate a patch folder under the app's data directory,
 * close streams without throwing, and delete single files or whole trees. When a file cannot be
 * removed at once, deletion falls back to delete-on-exit.
 */
package com.yy.sdk.patch.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class FileUtils {

	public static final String PATCH_DIRECTORY = "patch";
	public static final String PATCH_FILE = "patch.file";
	public static final String PATCH_VERSION_FILE = "version.info";
    private static final String TAG = "patchsdk." + "FileUtils";

    /**
     * Close errors are printed and swallowed, so this can run in finally blocks without replacing
     * an earlier exception.
     */
    public static void closeQuietly(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    
    public static File getPatchDirectory(Context ctx) {
        ApplicationInfo info = ctx.getApplicationInfo();

        if (info == null)
            return null;

        // For example, a data directory D gives D/patch. The result of mkdirs is not checked, so
        // the returned folder may still not exist.
        File f = new File(info.dataDir, PATCH_DIRECTORY);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

	/**
     * 删除文件或者文件夹
     * 
     * @param path  数据路径
     * @return true 文件存在并已尝试删除，false 文件不存在
     */
    public static boolean deleteDir(String path) {
        File file = new File(path);
        return deleteDir(file);
    }
    
	public static boolean deleteDir(File file) {
		boolean ret = false;

		// Returns true whenever the path existed, even if some deletions were only scheduled for
		// exit. A null or missing path gives false.
		if (file != null && file.exists()) {
			if (file.isFile()) {
				safeDeleteFile(file);
			} else if (file.isDirectory()) {
				File[] fs = file.listFiles();
				// listFiles returns null when the directory cannot be listed; in that case neither
				// the children nor the directory itself are removed.
				if (fs != null) {
					for (File f : fs) {
						deleteDir(f);
					}
					// Children are deleted first because a directory can only be deleted once it
					// is empty.
					safeDeleteFile(file);
				}
			}
			ret = true;
		}
		return ret;
	}

    public static boolean safeDeleteFile(String path) {
        return safeDeleteFile(new File(path));
    }

    /**
     * 安全的删除文件, 如果删除文件失败, 则设置进程退出后删除的标志
     * 
     * @param file 要删除的文件
     * @return true: 文件不存在或删除成功, false: 文件删除失败
     */
    public static boolean safeDeleteFile(File file) {
        boolean ret = false;
        if (file == null) {
            ret = false;
        } else if (!file.exists()) {
            ret = true;
        } else {
            PatchLogger.info(TAG, "try to safe delete file: " + file.getAbsolutePath());

            // A false result here triggers the exit-time fallback, and the method still reports
            // false.
            ret = file.delete();
            if (!ret) {
                PatchLogger.error(TAG, "safe delete file false try to delete when exit");

                // 如果不能马上删除就等退出时删除
                file.deleteOnExit();
            }
        }

        return ret;
    }
}
