package com.zennorix.huijiao.utils.config;

/**
 * Switches of this build and state shared by the sign-in screens.
 */
public class AppConfig {
    /**
     * A debug build: shows debug-only entries and data.
     */
    public static boolean DEBUG = false;

    /**
     * The settings screen offers the server environment switch.
     */
    public static boolean showEnvSetting = DEBUG;

    /**
     * A QQ sign-in has got its token and is still fetching the QQ profile.
     */
    public static volatile boolean qqLoginInProgress = false;
}
