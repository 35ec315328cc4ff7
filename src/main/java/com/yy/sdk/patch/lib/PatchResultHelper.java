/*
 * Stores the last patch outcome as a properties file named result.file in the patch directory and
 * reads it back. The file holds a code, a message and a version. Each read helper loads the whole
 * file again and returns one value, or an empty string when the file is absent or unreadable.
 */
package com.yy.sdk.patch.lib;

import android.content.Context;

import com.yy.sdk.patch.util.FileUtils;
import com.yy.sdk.patch.util.PatchLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class PatchResultHelper {

    private static final String TAG = "patchsdk.PatchResultHelper";

    public static final String PATCH_RESULT_CODE = "code";
    public static final String PATCH_RESULT_MSG = "msg";
    public static final String PATCH_VERSION = "version";

    private static final String PATCH_RESULT = "result.file";

    /**
     * Deletes the old file first, so the stored set holds only this call's values. Properties
     * rejects null values, so msg and version must be non-null. Write errors are logged and
     * swallowed, and the caller gets no sign of them.
     */
    public static void writePatchResult(Context context, int code, String msg, String version) {
        File resultFile = new File(FileUtils.getPatchDirectory(context), PATCH_RESULT);
        if (resultFile.exists()) {
            resultFile.delete();
        }

        Properties prop = new Properties();
        prop.setProperty(PATCH_RESULT_CODE, String.valueOf(code));
        prop.setProperty(PATCH_RESULT_MSG, msg);
        prop.setProperty(PATCH_VERSION, version);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(resultFile);
            prop.store(out, "");
        } catch (Exception e) {
            PatchLogger.error(TAG, "write patch result false!");
        } finally {
            FileUtils.closeQuietly(out);
        }

    }

    /**
     * Loads the file into the caller's Properties and returns true only if the file existed and
     * was read without error. A missing file or a null prop returns false and leaves prop
     * untouched.
     */
    public static boolean readPatchResult(Context context, Properties prop) {
        boolean result = false;
        File resultFile = new File(FileUtils.getPatchDirectory(context), PATCH_RESULT);
        if (resultFile.exists() && prop != null) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(resultFile);
                prop.load(in);
                result = true;
            } catch (Exception e) {
                PatchLogger.error(TAG, "read patch result false!");
            } finally {
                FileUtils.closeQuietly(in);
            }
        }

        return result;
    }

    public static String readResultCode(Context context) {
        Properties prop = new Properties();
        boolean success = readPatchResult(context, prop);

        // An empty string means the file could not be read. A file that was read but lacks the key
        // gives null instead.
        return success ? prop.getProperty(PATCH_RESULT_CODE) : "";
    }

    public static String readResultMsg(Context context) {
        Properties prop = new Properties();
        boolean success = readPatchResult(context, prop);

        return success ? prop.getProperty(PATCH_RESULT_MSG) : "";
    }

    public static String readResultVersion(Context context) {
        Properties prop = new Properties();
        boolean success = readPatchResult(context, prop);

        return success ? prop.getProperty(PATCH_VERSION) : "";
    }

}
