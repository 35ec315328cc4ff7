package com.yy.android.sharesdk.model;

/**
 * Per-platform settings beside the app key: the authorization redirect address, the scope asked for
 * and the app name shown by the platform.
 */
public class AppConfig {

    public String redirectUrl = "";

    public String scope = "";

    public String appName = "";
}
