package com.yy.pushsvc.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Method;

/**
 * What the push SDK reads of the app and the system.
 */
public class AppPackageUtil {

    /**
     * The app's push app key, the int meta-data "YYPUSH_APPKEY" of the manifest; 0 without one.
     */
    public static int getAppKey(Context context) {
        Bundle metaData = getMetaData(context);
        return metaData == null ? 0 : metaData.getInt("YYPUSH_APPKEY", 0);
    }

    /**
     * A manifest meta-data value as a string, null when the manifest has none.
     */
    public static String getMetaDataString(Context context, String key) {
        Bundle metaData = getMetaData(context);
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            PushLog.inst().log("AppPackageUtil.getMetaData error: " + e);
            return null;
        }
    }

    /**
     * The EMUI version of a Huawei system ("ro.build.version.emui"), "" on any other.
     */
    public static String getEmuiVersion() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "ro.build.version.emui", "");
        } catch (Exception e) {
            PushLog.inst().log("AppPackageUtil.getEmuiVersion error: " + e);
            return "";
        }
    }
}
