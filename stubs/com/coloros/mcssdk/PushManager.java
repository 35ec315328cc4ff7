/*
 * Stand-in for the OPPO push SDK (com.coloros.mcssdk), which can't be had here: this is not an OPPO
 * system, so push through OPPO is not supported.
 */
package com.coloros.mcssdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }
}
