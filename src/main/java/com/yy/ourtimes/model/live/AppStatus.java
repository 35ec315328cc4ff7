/*
 * Singleton that tracks whether the app is in the foreground and tells registered listeners about
 * it. registerCallbacks hooks it into the Application's component callbacks, and notifyForeground
 * calls onAppForeground only while the flag is still false.
 */
package com.yy.ourtimes.model.live;

import android.app.Application;

import com.yy.androidlib.util.logging.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * 这类用于检测程序的前后台状态
 */
public enum AppStatus {
    INSTANCE;
    private static final String TAG = "AppStatus";
    boolean foreground = false;
    /**
     * A HashSet, so adding one listener twice registers it once, and the order of notification is
     * unspecified.
     */
    Set<AppStatusListener> listeners = new HashSet<AppStatusListener>();

    public void registerCallbacks(Application application) {
        application.registerComponentCallbacks(new AppComponentCallbacks(this));
    }

    public void notifyForeground() {
        if (!foreground) {
            foreground = true;
            Logger.info(TAG, "on foreground");
            for (AppStatusListener listener : listeners) {
                listener.onAppForeground();
            }
        }
    }

    public void addListener(AppStatusListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AppStatusListener listener) {
        listeners.remove(listener);
    }

    public interface AppStatusListener {

        void onAppForeground();

        void onAppBackground();

    }
}
