package com.yy.pushsvc.simplify;

import android.content.Context;

import com.yy.pushsvc.util.AppPackageUtil;

/**
 * The push SDK's version, its statistics app key, and the vendor push keys the app declares as
 * manifest meta-data (null when it declares none).
 */
public class AppPushInfo {

    public static final String HIIDO_APP_KEY = "yypush";

    private static final String YYPUSH_VERSION = "1.0";

    public static String getYYPushVersion(Context context) {
        return YYPUSH_VERSION;
    }

    public static String getOpushAppkey(Context context) {
        return AppPackageUtil.getMetaDataString(context, "OPUSH_APPKEY");
    }

    public static String getVivoAppId(Context context) {
        return AppPackageUtil.getMetaDataString(context, "com.vivo.push.app_id");
    }

    public static String getVivoApiKey(Context context) {
        return AppPackageUtil.getMetaDataString(context, "com.vivo.push.api_key");
    }

    public static String getMeizuPushAppId(Context context) {
        return AppPackageUtil.getMetaDataString(context, "MEIZU_APPID");
    }

    public static String getMeizuPushAppKey(Context context) {
        return AppPackageUtil.getMetaDataString(context, "MEIZU_APPKEY");
    }

    /**
     * The name a wake-up of the app by the JiGuang channel is reported under.
     */
    public static String jiGuangWakeType2WakeName(int wakeType) {
        switch (wakeType) {
            case 1:
                return "JiGuangWakeByService";
            case 2:
                return "JiGuangWakeByProvider";
            case 4:
                return "JiGuangWakeByActivity";
            default:
                return "JiGuangWakeUnknown";
        }
    }
}
