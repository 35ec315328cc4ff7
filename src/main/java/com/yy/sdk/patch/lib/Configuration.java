package com.yy.sdk.patch.lib;

/**
 * The settings PatchSDK was built with, after the manifest fallbacks for the ids.
 */
public class Configuration {

    public final String appId;

    public final String pluginId;

    /**
     * Restart the app once a patch is applied, but only while the screen is off.
     */
    public final boolean restartOnScreenOff;

    public final boolean rollbackOnScreenOff;

    public final boolean isDebug;

    public Configuration(String appId, String pluginId, boolean restartOnScreenOff,
                         boolean rollbackOnScreenOff, boolean isDebug) {
        this.appId = appId;
        this.pluginId = pluginId;
        this.restartOnScreenOff = restartOnScreenOff;
        this.rollbackOnScreenOff = rollbackOnScreenOff;
        this.isDebug = isDebug;
    }
}
