package com.zennelia.baseall.utils;

import android.content.Context;

/**
 * Sizes on the device's screen.
 */
public class DisplayUtil {

    /**
     * The pixels of a size in dp.
     */
    public static int dp2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
