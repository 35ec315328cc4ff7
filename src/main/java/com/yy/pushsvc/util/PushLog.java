package com.yy.pushsvc.util;

import android.util.Log;

/**
 * Log of the push SDK.
 */
public class PushLog {

    private static final String TAG = "YYPush";

    private static final PushLog INSTANCE = new PushLog();

    public static PushLog inst() {
        return INSTANCE;
    }

    public void log(String msg) {
        Log.i(TAG, msg);
    }
}
