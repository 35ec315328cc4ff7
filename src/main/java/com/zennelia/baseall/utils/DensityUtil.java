package com.zennelia.baseall.utils;

import android.content.Context;

/**
 * Converts sizes between dp and pixels on the device's screen.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private static float density;

    /**
     * Reads the density of the device's screen (pixels per dp), for getCurrentDPDensity.
     */
    public static void initDensity(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Pixels per dp on the device's screen. */
    public static float getCurrentDPDensity(Context context) {
        if (density == 0) {
            initDensity(context);
        }
        return density;
    }
}
