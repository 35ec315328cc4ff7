package com.yy.ourtimes.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户忽略的更新: the apk URL and the version code it was ignored at.
 */
public class VersionUtils {

    private static final String PREFS = "ourtimes_version";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getIgnoredApkUrl(Context context) {
        return prefs(context).getString("ignored_apk_url", "");
    }

    public static void setIgnoredApkUrl(Context context, String url) {
        prefs(context).edit().putString("ignored_apk_url", url).apply();
    }

    public static int getIgnoredVersionCode(Context context) {
        return prefs(context).getInt("ignored_version_code", -1);
    }

    public static void setIgnoredVersionCode(Context context, int versionCode) {
        prefs(context).edit().putInt("ignored_version_code", versionCode).apply();
    }
}
