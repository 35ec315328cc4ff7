package com.duowan.qa.ybug.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's own preferences, such as the reporter name kept after signing in.
 */
public class PreferenceUtil {
    private static final String NAME = "ybug";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEdit(Context context) {
        return getPreferences(context).edit();
    }
}
