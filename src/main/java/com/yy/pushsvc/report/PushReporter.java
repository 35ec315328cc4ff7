/*
 * Process-wide singleton that sends push-SDK statistics through two Hiido channels. A StatisApi
 * carries success, failure and event reports, and a ReportMertics worker carries return codes to
 * metrics. init must run first. Until then, most report methods find statisAPI null and drop the
 * report. The JiGuang wake report is the exception: it is saved and replayed when initHiidoSdk
 * creates the API. Several reports take the bound account and token ID from TokenStore.
 */
package com.yy.pushsvc.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisConfig;
import com.yy.hiidostatis.defs.StatisApi;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

/**
 * 打点上报机制
 */
public class PushReporter {

    private static final String TAG = "PushReporter";
 
    /**
     * Filled while reading the manifest metadata for scode.
     */
    private ApplicationInfo appInfo = null;
    /**
     * uploadHttpResponseToHiido compares its refResult against these codes.
     */
    private static final int REPORT_SUCCESS = 0;
    private static final int REPORT_FAILED = 1;
    private static final int REPORT_TIMEOUT = 2;

    private ReportMertics reportmetrics; 
    /**
     * Zero means no metrics scode is known. In that state ReportMertics drops return codes, and
     * initMetricsWorker retries the manifest read.
     */
    public int scode = 0; 
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final PushReporter instance = new PushReporter();
    private PushReporter(){
    }

    public static PushReporter getInstance(){
        return instance;
    }

    private StatisApi statisAPI;
    /**
     * A held wake report: a nonzero saveJiGuangWakeReporWakeType means one is pending, so a wake
     * type of 0 cannot be held. isReportedJiGuangWake limits this instance to one wake report.
     */
    private long saveJiGuangWakeReportUid = 0;
    private int saveJiGuangWakeReporWakeType = 0;
    private boolean isReportedJiGuangWake=false;

    /**
     * Both steps check for existing objects, so repeated calls do not rebuild them. The instance
     * lock is held for the whole call, including the replayed wake report, which re-enters its
     * synchronized method.
     */
    public synchronized void init(Context context) {
        initMetricsWorker(context);
        initHiidoSdk(context);
    }

    private void initHiidoSdk(Context context) {
        // Only the first successful call configures the API. "from" is the app key rendered as a
        // decimal string.
        if (statisAPI == null) {
            PushLog.inst().log(TAG + ".initHiidoSdk, begin to initHiidoSdk.");
            StatisConfig config = new StatisConfig();
            config.setAppkey(AppPushInfo.HIIDO_APP_KEY);
            config.setAppId("");
            config.setFrom(Integer.toString(AppPackageUtil.getAppKey(context)));
            config.setVer(AppPushInfo.getYYPushVersion(context));
            statisAPI = HiidoSDK.instance().createNewStatisApi();
            statisAPI.init(context, config);
            statisAPI.reportDo(0);
            // Sends the wake report that arrived before the API existed. That method clears the
            // pending type once the report is sent.
            if (saveJiGuangWakeReporWakeType != 0) {
                reportJiGuangWakeSucEvtToHiido(saveJiGuangWakeReportUid, saveJiGuangWakeReporWakeType);
            }
        }
    }

    public void reportRun(){
        // Unlike the other report methods, this does not check statisAPI, so it needs init to have
        // run first.
        statisAPI.reportRun(0);
    }

    private void initMetricsWorker(Context context) {
        // If the manifest lacks the key, scode stays 0 and the read is tried again on the next
        // init.
        if (scode == 0) {
            setMetricsScodeFromManifest(context);
        }
        // Once reportmetrics exists this block is skipped. The worker inside it is therefore set
        // up only if scode was nonzero the first time through.
        if (reportmetrics == null) {
        	reportmetrics = new ReportMertics();
            if (scode != 0) {
            	reportmetrics.initMetricsWorker(context, AppPushInfo.HIIDO_APP_KEY, 
            			AppPushInfo.getYYPushVersion(context));
            }
        }
    }

    // 从AndroidManifest的metaData中读取metricsScode
    private void setMetricsScodeFromManifest(Context context) {
        try {
            // A null metaData bundle throws inside this try, and the catch only logs, leaving
            // scode at 0.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData.containsKey("metricsScode")) {
                scode = appInfo.metaData.getInt("metricsScode");
                PushLog.inst().log(TAG + ".setMetricsScodeFromManifest, " +
                                "will upload thirdparty tokenstate, get metricsScode from AndroidManifest, metricsScode = " + scode);
            } else {
                PushLog.inst().log(TAG + ".setMetricsScodeFromManifest, " +
                        "will upload thirdparty tokenstate, get metricsScode from AndroidManifest, metricsScode = " + scode);
            }
        } catch (Exception e) {
            PushLog.inst().log(TAG + ".AppPackageUtil, getmetricsScode error: " + StringUtil.exception2String(e));
        }
    }

    /**
     * 用于向Metrics上报事件返回码。
     *
     * @param uri:
     *            上报的事件
     * @param code:
     *            返回码
     */
    public synchronized void newReportReturnCodeToMetrics(String uri, String code) {
        PushLog.inst().log(TAG + ".newReportReturnCodeToMetrics: upload to metrics, " +
                "code = " + code);
        if (reportmetrics != null) {
        	// The span passed to the worker is fixed at 10 for every return code.
        	reportmetrics.reportReturnCode(scode, uri, 10, code);
        }
    }

    /**
     * 用于向hiido上报事件成功。
     *
     * @param aid:
     *            上报的事件
     */
    public synchronized void newReportSucEvtToHiido(long uid, String aid, String tokenid) {
        PushLog.inst().log(TAG + ".newReportSucEvtToHiido: upload success to hiido, " +
                "aid = " + aid);
        if (statisAPI != null) {
            // Successes are sent with result "200" and the caller's token id.
            statisAPI.reportSuccess(uid, aid, "200", 0, tokenid);
        }
    }

    /**
     * 用于向hiido上报事件失败。
     *
     * @param aid:
     *            上报的事件
     */
    public synchronized void newReportFailEvtToHiido(long uid, String aid, String result, String errorCode, String reason) {
        PushLog.inst().log(TAG + ".newReportFailEvtToHiido: upload fail to hiido, " +
                "aid = " + aid);
        if (statisAPI != null) {
            statisAPI.reportFailure(uid, aid, result, result, errorCode, reason);
        }
    }

    /**
     * 用于向hiido上报Push回调事件。
     *
     * @param eid:
     *            上报的事件名称
     * @param label:
     *            事件标签
     */
    public synchronized void reportNotificationEventToHiido(long uid, String eid, String label, Property property) {
        PushLog.inst().log(TAG + ".reportNotificationEventToHiido, label:" + label +", eid:" + eid);
        if (statisAPI != null) {
            statisAPI.reportTimesEvent(uid, eid, label, property);
        }
    }

    /**
     * 用于向hiido上报注册事件成功或失败。
     *
     * @param refResult:0为成功，1为失败，其他值按其他错误上报
     * @param aid:错误类型；一级标签
     * @param reason;错误细节；二级标签；
     */
    public synchronized void uploadHttpResponseToHiido(int refResult, String aid, String reason) {
        PushLog.inst().log(TAG + ".uploadHttpResponseToHiido before upload aid = " + aid);
        if (statisAPI != null) {
            PushLog.inst().log(TAG + ".uploadHttpResponseToHiido begin to upload aid = " + aid);
            // Three outcomes: 0 reports success with "200"; 1 reports failure with "401"; any
            // other value, for example 2, reports failure with "0". The uid and token id come from
            // TokenStore.
            if (refResult == PushReporter.REPORT_SUCCESS) {
                statisAPI.reportSuccess(TokenStore.getInstance().getBindAccount(), aid, "200",
                        0, TokenStore.getInstance().getTokenID());
            } else if (refResult == PushReporter.REPORT_FAILED) {
                statisAPI.reportFailure(TokenStore.getInstance().getBindAccount(), aid, "401",
                        "401", reason, TokenStore.getInstance().getTokenID());
            } else {
                statisAPI.reportFailure(TokenStore.getInstance().getBindAccount(), aid, "0",
                        "0", reason, TokenStore.getInstance().getTokenID());
            }
        }
    }

    // 唤醒曝光成功，hiido上报
    public synchronized void reportJiGuangWakeSucEvtToHiido(long reportUid, int WakeType) {
        try {
            PushLog.inst().log(TAG + ".reportJiGuangWakeSucEvtToHiido");
            // Before init, only the first wake is held, because later calls see a nonzero saved
            // type. Those later wakes are neither saved nor sent.
            if (statisAPI == null) {
                PushLog.inst().log(TAG + ".reportJiGuangWakeSucEvtToHiido statisAPI is null, " +
                        "wait initHiidoSdk continue to report");
                if (saveJiGuangWakeReporWakeType == 0) {
                    saveJiGuangWakeReportUid = reportUid;
                    saveJiGuangWakeReporWakeType = WakeType;
                }
            } else {
                // The extra lock on the class object guards the reported flag on top of the
                // instance lock.
                synchronized (PushReporter.class) {
                    if (!isReportedJiGuangWake) {
                        PushLog.inst().log(TAG + ".reportJiGuangWakeSucEvtToHiido start to upload to hiido, wakeType:"
                                + AppPushInfo.jiGuangWakeType2WakeName(WakeType));
                        statisAPI.reportSuccess(reportUid, "JiGuangEffectiveAwakeEvt",
                                "200", 0, AppPushInfo.jiGuangWakeType2WakeName(WakeType));
                        // Clearing the pending type and setting the flag make every later call
                        // only log.
                        saveJiGuangWakeReporWakeType = 0;
                        isReportedJiGuangWake=true;
                    } else {
                        PushLog.inst().log(TAG + ".reportJiGuangWakeSucEvtToHiido has reported to hiido, wakeType:"
                                + AppPushInfo.jiGuangWakeType2WakeName(WakeType));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including from the wake-name lookup, is logged and swallowed.
            PushLog.inst().log(TAG + ".reportJiGuangWakeSucEvtToHiido exception:" + e);
        }
    }

    //主要上报是否有华为hms服务，以及华为手机有hms服务的版本号。
    public synchronized void reportHmsVersionEventToHiido(Context context){
        try{
            // PackageManager throws NameNotFoundException when the package is not installed. The
            // catch below then logs it, and no event is sent.
            PackageInfo packageInfo=context.getPackageManager().getPackageInfo("com.huawei.hwid",PackageManager.GET_INSTRUMENTATION);
            Property property=new Property();
            if(packageInfo==null){
                property.putString("hmsversion", "0");
                PushLog.inst().log(TAG + ".reportHmsVersionEventToHiido packageInfo is null");
            }else {
                property.putString("hmsversion",String.valueOf(packageInfo.versionCode));
                PushLog.inst().log(TAG + ".reportHmsVersionEventToHiido hms version:" + packageInfo.versionCode);
            }

            PushLog.inst().log(TAG + ".reportHmsVersionEventToHiido");
            if(statisAPI!=null){
                // The label is the EMUI version string, and the hmsversion property carries the
                // package's versionCode.
                statisAPI.reportTimesEvent(TokenStore.getInstance().getBindAccount(), "HuaweiHmsVersion", AppPackageUtil.getEmuiVersion(), property);
            }
        }catch (Exception e){
            PushLog.inst().log(TAG + ".uploadHmsVersion exception:" + e);
        }
    }

    /**
     * 上报推送sdk注册事件，标签为手机厂商。
     * @param state 注册状态
     */
    public synchronized void reportRegisterEventToHiido(String state) {
        try {
            if (statisAPI != null) {
                Property property = new Property();
                property.putString("registerPushSdkEventId", state);
                PushLog.inst().log(TAG + ".reportRegisterEventToHiido state:" + state);
                // The label is the device manufacturer from Build, and the state goes in as a
                // property.
                statisAPI.reportTimesEvent(TokenStore.getInstance().getBindAccount(), "registerPushSdkEventId", Build.MANUFACTURER, property);
            }
        } catch (Exception e) {
        	Log.e(TAG, "reportRegisterEventToHiido exception:" + e);
        }
    }

    /**
     * 向后台上报第三方push token事件。
     * 上报meta：eventId  ： reportThirdPartyTokenEvent。
     *         label    ：eid。
     *         reportReason：上报原因。
     * @param eid 事件标签
     * @param reportReason 上报原因。
     */
    public void reportThirdTokenEventToHiido(String eid, String reportReason) {
            // Not synchronized, unlike the other report methods. A statisAPI assigned during init
            // on another thread may not be seen here.
            PushLog.inst().log(TAG + ".reportThirdTokenEventToHiido eid:" + eid);
            if (statisAPI != null) {
            Property property = new Property();
            property.putString("reportReason", reportReason);
            statisAPI.reportTimesEvent(TokenStore.getInstance().getBindAccount(), "reportThirdPartyTokenEvent", eid, property);
        }
    }
}
