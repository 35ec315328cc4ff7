/*
 * Stand-in for the vivo push SDK (com.vivo.push), which can't be had here: this is not a vivo
 * system, so push through vivo is not supported.
 */
package com.vivo.push;

import android.content.Context;

public class PushClient {

    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupport() {
        return false;
    }
}
