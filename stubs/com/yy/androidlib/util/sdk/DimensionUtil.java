/*
 * Stand-in for the maker's androidlib DimensionUtil (not served): screen size and px/dip conversion
 * from the context's display metrics.
 */
package com.yy.androidlib.util.sdk;

import android.content.Context;

public final class DimensionUtil {

    private DimensionUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int pxToDip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
