/*
 * Static probes that decide which vendor push channel a device can use. The plain manufacturer
 * checks read Build fields, and isMiUi reads the system build.prop. isOppo, isVivo and isMeizu
 * combine the vendor SDK's own support test with the app keys that AppPushInfo returns, and they
 * log any exception and turn it into false. isSupportOppo and isSupportHms call their SDK without
 * such a guard.
 */
package com.yy.pushsvc.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.coloros.mcssdk.PushManager;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.vivo.push.PushClient;
import com.yy.pushsvc.simplify.AppPushInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class SystemUtil {
    public static boolean isXiaoMi() {
        // The match ignores case and uses the manufacturer only, so it does not depend on the ROM.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase("Xiaomi");
    }

    /**
     * Returns true when build.prop holds any of three MIUI keys. If the file can't be opened or
     * parsed, the answer falls back to the Xiaomi manufacturer test.
     */
    public static boolean isMiUi() {

        boolean bResult = false;
        InputStream is = null;
        try {
            try {
                Properties properties = new Properties();
                is = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                properties.load(is);
                // The result is false only when all three keys are missing; a single present key
                // is enough.
                if (properties.getProperty("ro.miui.ui.version.code", null) == null && properties.getProperty("ro.miui.ui.version.name", null) == null && properties.getProperty("ro.miui.internal.storage", null) == null) {
                    bResult = false;
                } else {
                    bResult = true;
                }
            } catch (Exception exception) {
                if (Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                    PushLog.inst().log("SystemUtil.isMiUi xiaomiphone exception:" + exception);
                    bResult = true;
                } else {
                    bResult = false;
                    PushLog.inst().log("SystemUtil.isMiUi not xioamiphone exception:" + exception);
                }
            }
        } finally {
            // Closing in finally releases the stream even after a parse failure; close errors go
            // to logcat, not to PushLog.
            if (null != is) {
                try {
                    is.close();
                } catch (Throwable throwable1) {
                    Log.e("SystemUtil", "isMiUi exception:" + throwable1);
                }
            }
        }
        return bResult;
    }

    public static boolean isHuaWei() {
        return Build.MANUFACTURER != null && (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") || Build.MANUFACTURER.equalsIgnoreCase("honor"));
    }

    public static boolean isSupportOppo(Context ctx) {
        // Only the SDK is asked; there is no manufacturer check and no app-key check.
        if (PushManager.isSupportPush(ctx)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isOppo(Context ctx) {
        boolean bResult;
        try {
            bResult = false;
            // Either the manufacturer or the brand may identify the device before the SDK is
            // asked.
            if (Build.MANUFACTURER != null && (Build.MANUFACTURER.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("OPPO"))) {
                PushManager.getInstance();
                boolean bSupportPush = PushManager.isSupportPush(ctx);
                // Needs SDK support plus a configured app key, so the result is false without the
                // key even on a supported device.
                if (bSupportPush && AppPushInfo.getOpushAppkey(ctx) != null && AppPushInfo.getOpushAppkey(ctx) != null)
                    bResult = true;
            }
        } catch (Exception exception) {
            bResult = false;
            PushLog.inst().log("AppPushInfo.isOppo exception:" + exception);
        }
        return bResult;
    }

    public static boolean isVivo(Context ctx) {
        boolean bResult;
        try {
            bResult = false;
            // Unlike the other manufacturer checks, this comparison is case-sensitive.
            if (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("vivo")) {
                boolean bSupportPush = PushClient.getInstance(ctx).isSupport();
                if (bSupportPush && AppPushInfo.getVivoAppId(ctx) != null && AppPushInfo.getVivoApiKey(ctx) != null)
                    bResult = true;
            }
        } catch (Exception exception) {
            bResult = false;
            PushLog.inst().log("AppPushInfo.isVivo exception:" + exception);
        }
        return bResult;
    }

    public static boolean isMeizu(Context ctx) {
        boolean bResult;
        try {
            bResult = false;
            // Device detection is left to the vendor utility instead of Build fields, and the app
            // id and the app key must both be configured.
            boolean bMeizu = MzSystemUtils.isMeizu(ctx);
            if (bMeizu && AppPushInfo.getMeizuPushAppId(ctx) != null && AppPushInfo.getMeizuPushAppKey(ctx) != null)
                bResult = true;
        } catch (Exception exception) {
            bResult = false;
            PushLog.inst().log("AppPushInfo.isMeizu exception:" + exception);
        }
        return bResult;
    }

    public static boolean isSupportHms(Context ctx) {
        // Any nonzero status returns false.
        int ret = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(ctx);
        // 0 means HMS is available
        if (ret == 0) {
            return true;
        }
        return false;
    }
}
