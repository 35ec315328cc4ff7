/*
 * Stand-in for Tinker's ApplicationLike (Tinker, com.tencent.tinker, is not served): the host app's
 * Application as Tinker sees it, with the Tinker flags it was started with and its start time.
 */
package com.tencent.tinker.entry;

import android.app.Application;

public abstract class ApplicationLike {

    private final Application application;
    private final int tinkerFlags;
    private final long applicationStartElapsedTime;

    public ApplicationLike(Application application, int tinkerFlags, long applicationStartElapsedTime) {
        this.application = application;
        this.tinkerFlags = tinkerFlags;
        this.applicationStartElapsedTime = applicationStartElapsedTime;
    }

    public Application getApplication() {
        return application;
    }

    public int getTinkerFlags() {
        return tinkerFlags;
    }

    public long getApplicationStartElapsedTime() {
        return applicationStartElapsedTime;
    }
}
