/*
 * Polls for patches on a repeating timer. setFetchInterval cancels any pending poll and posts one
 * to run at once. Each poll message calls queryPatch and then re-posts itself after interval
 * milliseconds.
 */
package com.yy.sdk.patch.lib.util;

import android.os.Handler;
import android.os.Message;

import com.yy.sdk.patch.PatchClient;

public class DataFetchHandler extends Handler {

    private static final int FETCH_DATA_MSG = -100;

    private long interval;
    private PatchClient patchClient;

    public DataFetchHandler(PatchClient patchClient) {
        this.patchClient = patchClient;
    }

    public void setFetchInterval(long interval) {
        this.interval = interval;
        // Removing the pending message first keeps a single polling chain; without it, each call
        // would start another loop alongside the old one.
        removeMessages(FETCH_DATA_MSG);
        sendEmptyMessage(FETCH_DATA_MSG);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == FETCH_DATA_MSG) {
            patchClient.queryPatch();
            // The poll re-arms itself even when queryPatch returns, so polling continues until the
            // messages are removed.
            sendEmptyMessageDelayed(FETCH_DATA_MSG, interval);
        } else {
            super.handleMessage(msg);
        }
    }
}
