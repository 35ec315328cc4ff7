/*
 * Keeps a UiManager running for the life of an unbound service. It creates and starts the manager
 * in onCreate, forwards configuration changes and start commands to it, and stops it in onDestroy.
 */
package com.duowan.qa.ybug.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

public class UiService extends Service {

    protected UiManager uiManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        uiManager = new UiManager(this);
        uiManager.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        uiManager.onConfigurationChanged(newConfig);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        uiManager.onStartCommand(intent, flags, startId);
        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiManager.stop();
    }
}
