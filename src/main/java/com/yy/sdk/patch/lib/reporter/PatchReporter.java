/*
 * Builds statistics events and sends them through HiidoSDK. Each helper fills a StatisContent with
 * the app version from AppInfoUtils, the fixed SDK version string "1.7.0" and the patch version.
 * Most also add a result code and an error message. The map is then handed to report with an
 * action name that selects the event type. reportLoadPatch and reportApplyPatch both go through
 * reportResult and differ only in that action name.
 */
package com.yy.sdk.patch.lib.reporter;

import android.content.Context;
import android.util.Log;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.sdk.patch.util.AppInfoUtils;
import com.yy.sdk.patch.util.PatchLogger;

public class PatchReporter {

    private static final String TAG = "patchsdk.PatchReporter";

    public static void report(StatisContent map, String act) {
        HiidoSDK.instance().reportStatisticContent(act, map);
    }

    /**
     * Sends the same fields under the same "patchapply" action as reportApplyPatch, but logs
     * through android.util.Log instead of PatchLogger.
     */
    public static void report(Context context, int result, String errMsg, String patchVer) {
        StatisContent map = new StatisContent();
        String appVer = AppInfoUtils.getAppVersion(context);
        map.put("result", result);
        map.put("errmsg", errMsg);
        map.put("appver", appVer);
        map.put("psdkver", "1.7.0");
        map.put("patchver", patchVer);
        report(map, "patchapply");
        Log.d("apply-reporter", "apply patch report result: " + result + ",errmsg: " + errMsg
                + ",patchVer:" + patchVer + ",appVer:" + appVer);
    }

    public static void reportDownPatch(Context context, int result, String errMsg, String patchVersion, String downloadUrl) {
        StatisContent map = new StatisContent();
        map.put("result", result);
        map.put("errmsg", errMsg);
        String appVer = AppInfoUtils.getAppVersion(context);
        map.put("appver", appVer);
        // Download events store the SDK version under "hsdkver", whereas the other events use
        // "psdkver". They also carry the download URL.
        map.put("hsdkver", "1.7.0");
        map.put("url", downloadUrl);
        map.put("patchver", patchVersion);
        report(map, "patchdownload");
        PatchLogger.debug(TAG, "down patch report result: " + result + ",errmsg: " + errMsg);
    }


    public static void reportLoadPatch(Context context, int result, String errMsg, String patchVer) {
        reportResult(context, result, errMsg, patchVer, "patchload");
    }

    public static void reportApplyPatch(Context context, int result, String errMsg, String patchVer) {
        reportResult(context, result, errMsg, patchVer, "patchapply");
    }

    /**
     * The act argument becomes the event name in HiidoSDK; for example, reportLoadPatch passes
     * "patchload".
     */
    public static void reportResult(Context context, int result, String errMsg, String patchVer,
                                    String act) {
        StatisContent map = new StatisContent();
        String appVer = AppInfoUtils.getAppVersion(context);
        map.put("result", result);
        map.put("errmsg", errMsg);
        map.put("appver", appVer);
        map.put("psdkver", "1.7.0");
        map.put("patchver", patchVer);
        report(map, act);
        PatchLogger.debug(TAG, "reportResult result:" + result + ",errmsg:" + errMsg
                + ",patchVer:" + patchVer + ",appVer:" + appVer + ",act:" + act);
    }



    /**
     * Sends only the version fields, with no result or errmsg, for callers that need to record
     * just that an action happened.
     */
    public static void simpleReport(Context context, String act, String patchVer) {
        StatisContent map = new StatisContent();
        String appVer = AppInfoUtils.getAppVersion(context);
        map.put("appver", appVer);
        map.put("psdkver", "1.7.0");
        map.put("patchver", patchVer);
        report(map, act);
    }
}
