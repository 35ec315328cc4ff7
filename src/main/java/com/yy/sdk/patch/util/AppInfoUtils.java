/*
 * Looks up the app's own package information through PackageManager and reads its version name.
 * Every failure becomes a null or empty result instead of an exception.
 */
package com.yy.sdk.patch.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    private static final String TAG = "patchsdk." + "AppInfoUtils";

    /**
     * 获取app的版本号 "2.0.1"
     * 
     * @param ctx 上下文
     * @return 版本号，如果版本号取不到返回空字符串
     */
    public static String getAppVersion(Context ctx) {
        if (ctx == null) {
            return "";
        }
        PackageInfo pi = getPackageInfo(ctx);
        String ret = "";
        if (pi != null) {
            // Returns versionName as stored, which can itself be null when the package declares
            // none.
            ret = pi.versionName;
        }
        return ret;
    }

    /**
     * 获取包信息
     * 
     * @param ctx 上下文
     * 
     * @return 包信息，获取失败时返回null
     */
    public static PackageInfo getPackageInfo(Context ctx) {
        PackageInfo pi = null;
        try {
            // The inner catch logs a missing package. The outer catch silently absorbs anything
            // else, such as a null context, so failure only ever shows up as a null return.
            try {
                PackageManager pm = ctx.getPackageManager();
                pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                PatchLogger.error(TAG, "getPackageInfo error msg: " + e.getMessage());
            }
        } catch (Throwable e) {
        }
        return pi;
    }
}
