/*
 * Builds one Hiido MetricsWorker on demand and forwards return-code and count reports to it.
 * initMetricsWorker creates the worker under the instance lock, and only while it is null. If
 * creation fails, the worker stays null and the next init call retries. The report methods drop
 * their report when the worker is null or scode is 0.
 */
package com.yy.pushsvc.report;

import android.content.Context;

import com.yy.hiidostatis.api.MetricsWorker;
import com.yy.hiidostatis.config.ConfigManager;
import com.yy.hiidostatis.defs.controller.MetricsSender;
import com.yy.hiidostatis.inner.HiidoConfig;
import com.yy.hiidostatis.inner.util.http.HttpAddress;
import com.yy.pushsvc.util.PushLog;

import java.io.File;

public class ReportMertics {
    /**
     * Volatile so that the unsynchronized reportCount methods see a worker assigned under the
     * lock.
     */
    private volatile MetricsWorker worker = null;
    /**
     * Kept once built, so a retry after a failed worker creation reuses the same sender.
     */
    private MetricsSender metricsSend;
    /**
     * 60 * 30 = 1800, passed to the worker as its expire value.
     */
    private int defaultMetricsExpire = 60 * 30;

    private MetricsWorker createMetricsWorker(Context ctx, String appKey, String ver) {
        MetricsWorker mw = null;
        try {
            PushLog.inst().log("ReportMertics.createMetricsWorker");

            HiidoConfig cfg = ConfigManager.getConfig(appKey);
            // Metrics are cached under the app's cache directory in hiido_metrics. The mkdirs
            // result is not checked.
            String metricsDirPath = ctx.getCacheDir().getAbsolutePath() + "/hiido_metrics";
            File cacheDir = new File(metricsDirPath);
            cacheDir.mkdirs();
            if (metricsSend == null) {
                HttpAddress addr = new HttpAddress(cfg.getMetricsHost(), cfg.getUrlAddress());
                metricsSend = new MetricsSender(addr, cacheDir, 20, 2);
            }
            mw = new MetricsWorker(ctx, 0, metricsSend, defaultMetricsExpire, appKey, ver, "3.4.39", 2);
        } catch (Throwable e) {
            // creation failure leaves the worker unset
            PushLog.inst().log("ReportMertics.createMetricsWorker failed: " + e);
        }
        // Null when any step above threw, which leaves initMetricsWorker free to retry.
        return mw;
    }

    public synchronized void initMetricsWorker(Context context, String appKey, String yunxinversion) {
        if (worker == null) {
            worker = createMetricsWorker(context, appKey, yunxinversion);
        }
    }

    public synchronized void reportReturnCode(int scode, String uri, long span, String code) {
        PushLog.inst().log("ReportsMetrics::reportReturnCode, scode = " + scode + ", uri = " + uri + ", code = "+ code);
        // A nonzero scode is reported only when the worker exists.
        if (scode != 0 && worker != null) {
            worker.reportReturnCode(scode, uri, span, code);
        }
    }

    /**
     * Not synchronized, and like reportReturnCode it reports only when the worker exists.
     */
    public void reportCount(int scode, String suri, String key, long span) {
        // A local copy keeps the null check and the call on the same reference even if worker
        // changes in between.
        MetricsWorker w = worker;
        if (scode != 0 && w != null) {
            w.reportCount(scode, suri, key, span);
        }
    }

    public void reportCount(int scode, String suri, String key, long span, int count) {
        // Same guard as the other overload, adding an explicit count.
        MetricsWorker w = worker;
        if (scode != 0 && w != null) {
            w.reportCount(scode, suri, key, span, count);
        }
    }
}
