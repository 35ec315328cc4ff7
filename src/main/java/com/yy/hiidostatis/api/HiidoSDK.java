package com.yy.hiidostatis.api;

import android.util.Log;

/**
 * Entry point of the statistics SDK.
 */
public class HiidoSDK {

    private static final String TAG = "HiidoSDK";

    private static final HiidoSDK INSTANCE = new HiidoSDK();

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    /**
     * Reports one event of the given action with its content.
     */
    public void reportStatisticContent(String act, c content) {
        Log.i(TAG, "reportStatisticContent act: " + act + ", content: " + content);
    }
}
