package com.zennelia.baseall.utils;

import android.content.Context;

/**
 * The screen's size.
 */
public class ScreenUtil {

    /** The screen's width in pixels; 0 without a context. */
    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }
}
