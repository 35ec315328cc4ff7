package com.yy.hiidostatis.defs.monitor;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives every hooked view its own touch listener back, on the UI thread.
 */
class UnhookActivityTask implements Runnable {

    private final ScreenMonitorManager manager;

    UnhookActivityTask(ScreenMonitorManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<View, View.OnTouchListener> hooked = new HashMap<View, View.OnTouchListener>(manager.originalListeners);
                manager.originalListeners.clear();
                for (Map.Entry<View, View.OnTouchListener> entry : hooked.entrySet()) {
                    entry.getKey().setOnTouchListener(entry.getValue());
                }
            }
        });
    }
}
