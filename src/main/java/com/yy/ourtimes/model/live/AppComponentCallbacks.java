package com.yy.ourtimes.model.live;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.yy.androidlib.util.logging.Logger;

/**
 * Tells AppStatus when the app's screens are all hidden (the system trims the UI's memory): the
 * app went to the background.
 */
class AppComponentCallbacks implements ComponentCallbacks2 {

    private final AppStatus status;

    AppComponentCallbacks(AppStatus status) {
        this.status = status;
    }

    @Override
    public void onTrimMemory(int level) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && status.foreground) {
            status.foreground = false;
            Logger.info("AppStatus", "on background");
            for (AppStatus.AppStatusListener listener : status.listeners) {
                listener.onAppBackground();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
