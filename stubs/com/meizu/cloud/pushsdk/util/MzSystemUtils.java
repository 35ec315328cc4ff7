/*
 * Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), which can't be had here: this is not a
 * Meizu system.
 */
package com.meizu.cloud.pushsdk.util;

import android.content.Context;

public class MzSystemUtils {

    public static boolean isMeizu(Context context) {
        return false;
    }
}
