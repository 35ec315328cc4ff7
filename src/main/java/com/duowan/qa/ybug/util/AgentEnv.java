package com.duowan.qa.ybug.util;

import android.content.Context;
import android.os.Build;

/**
 * Where the library runs: the device and the host app, told in every report's description.
 */
public class AgentEnv {
    private final Context context;
    private final YBugOptions options;

    public AgentEnv(Context context, YBugOptions options) {
        this.context = context;
        this.options = options;
    }

    public DeviceInformation getDeviceInformation() {
        return new DeviceInformation();
    }

    public class DeviceInformation {
        @Override
        public String toString() {
            return "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                    + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                    + "App: " + context.getPackageName() + " " + options.getVersionName()
                    + " (" + options.getVersionCode() + ")\n"
                    + "Screen: " + ScreenInfo.getWidth() + "x" + ScreenInfo.getHeight();
        }
    }
}
