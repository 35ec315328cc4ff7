/*
 * Stand-in for the bs2 cloud storage SDK's settings (com.yy.yycloud.bs2.conf), which is not served: the identity the
 * app gives the SDK, and the storage service's address, here the upload stand-in server on 127.0.0.1:18703.
 */
package com.yy.yycloud.bs2.conf;

public class a {

    private static String appId;
    private static String appVersion;
    private static String deviceId;
    private static final String SERVER = "http://127.0.0.1:18703/bs2/";

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    /** The storage service's address, ending in "/". */
    public static String getServer() {
        return SERVER;
    }
}
