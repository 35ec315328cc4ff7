package com.yy.hiidostatis.defs.monitor;

import android.app.Activity;
import android.view.View;

/**
 * Puts the monitor's touch listener on every view of the activity's window, on the UI thread.
 */
class HookActivityTask implements Runnable {

    private final ScreenMonitorManager manager;
    private final Activity activity;

    HookActivityTask(ScreenMonitorManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.getWindow() == null) {
                    return;
                }
                View decorView = activity.getWindow().getDecorView();
                manager.hookViewTree(decorView);
            }
        });
    }
}
