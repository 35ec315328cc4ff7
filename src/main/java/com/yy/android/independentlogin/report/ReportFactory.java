/*
 * Singleton over a ReportDbHelper that stores two kinds of records: failed reports keyed by
 * transId, and pending time-distribution records keyed by a string key. Each kind has the same set
 * of operations: read all (filtered), read one by key, save by query-then-update-or-insert, delete
 * one, and clear all. init must be called before anything else, because dbHelper is null until
 * then. Numeric times are written as decimal strings and read back with getLong.
 */
package com.yy.android.independentlogin.report;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public enum ReportFactory {

    INSTANCE;

    /**
     * Created only in init and shared by every method.
     */
    private ReportDbHelper dbHelper;

    public void init(Context context) {
        dbHelper = new ReportDbHelper(context);
    }

    /**
     * 读取所有帐号不为空的上报失败记录
     */
    public List<FailedReport> getReports() {

        // Null when the helper returns no cursor; otherwise a list, possibly empty. Records whose
        // account is empty are left out.
        List<FailedReport> l = null;

        Cursor c = dbHelper.queryAllFailedReports();
        if (c == null) {
            l = null;
        } else {
            l = new ArrayList<FailedReport>();
            // An empty cursor leaves isAfterLast true right away, so no rows are read.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                FailedReport fr = readReport(c);
                if (fr != null && !TextUtils.isEmpty(fr.getAccount())) {
                    l.add(fr);
                }
                c.moveToNext();
            }
            if (c != null) {
                c.close();
            }
        }
        return l;
    }

    /**
     * 删除所有上报失败记录
     */
    public void clearReports() {
        dbHelper.deleteAllFailedReports();
    }

    /**
     * 从cursor中读取上报记录
     */
    private FailedReport readReport(Cursor c) {
        // 列对应的列索引
        int columnTransId = c.getColumnIndex("trans_id");
        int columnInterfaceType = c.getColumnIndex("interface_type");
        int columnUrl = c.getColumnIndex("relative_url");
        int columnDeviceType = c.getColumnIndex("dev_type");
        int columnOsType = c.getColumnIndex("os_type");
        int columnNetworkType = c.getColumnIndex("network_type");
        int columnAppVersion = c.getColumnIndex("app_version");
        int columnAccount = c.getColumnIndex("account");
        int columnStartTime = c.getColumnIndex("start_time");
        int columnEndTime = c.getColumnIndex("end_time");
        int columnInterval = c.getColumnIndex("interval");
        int columnErrorLog = c.getColumnIndex("error_log");
        int columnRemark = c.getColumnIndex("remark");

        // Each column is read with the getter matching the FailedReport field type: text as
        // String, and ids and types as int. Times are read as long.
        String transId = c.getString(columnTransId);
        int interfaceType = c.getInt(columnInterfaceType);
        String url = c.getString(columnUrl);
        String deviceType = c.getString(columnDeviceType);
        int osType = c.getInt(columnOsType);
        int networkType = c.getInt(columnNetworkType);
        String appVersion = c.getString(columnAppVersion);
        String account = c.getString(columnAccount);
        long startTime = c.getLong(columnStartTime);
        long endTime = c.getLong(columnEndTime);
        long interval = c.getLong(columnInterval);
        String errorLog = c.getString(columnErrorLog);
        String remark = c.getString(columnRemark);

        FailedReport fr = new FailedReport();

        fr.setTransId(transId);
        fr.setInterfaceType(interfaceType);
        fr.setRelativeUrl(url);
        fr.setOsType(osType);
        fr.setDevType(deviceType);
        fr.setNetworkType(networkType);
        fr.setAppVersion(appVersion);
        fr.setAccount(account);
        fr.setStartTime(startTime);
        fr.setEndTime(endTime);
        fr.setInterval(interval);
        fr.setErrorLog(errorLog);
        fr.setRemark(remark);

        return fr;
    }

    /**
     * 返回一个对应传入transId的上报记录
     */
    public FailedReport getReportByKey(String transId) {
        // transId is passed on unchanged. With no cursor or no matching row, the method returns
        // null after closing any cursor.
        Cursor c = dbHelper.queryFailedReport(transId);
        if (null == c || !c.moveToFirst()) {
            if (c != null) {
                c.close();
            }
            return null;
        } else {
            return readReport(c);
        }
    }

    /**
     * 保存一个对象到数据库中
     */
    public void saveReport(FailedReport fr) {
        // A null report is ignored, with no query and no write.
        if (fr == null) {
            return;
        }
        Cursor c = dbHelper.queryFailedReport(fr.getTransId());
        // As in the account store, a null cursor goes to update and an existing row is
        // overwritten. Only an empty result inserts a new row.
        if (null == c || c.moveToFirst()) {
            // Times are passed as decimal strings, e.g. a startTime of 1500 becomes "1500", while
            // interfaceType, osType and networkType stay ints.
            dbHelper.updateFailedReport(fr.getTransId(), fr.getInterfaceType(), fr.getRelativeUrl(), fr.getDevType(),
                    fr.getOsType(), fr.getNetworkType(), fr.getAppVersion(), fr.getAccount(), "" + fr.getStartTime(),
                    "" + fr.getEndTime(), "" + fr.getInterval(), fr.getErrorLog(), fr.getRemark());
        } else {
            dbHelper.insertFailedReport(fr.getTransId(), fr.getInterfaceType(), fr.getRelativeUrl(), fr.getDevType(),
                    fr.getOsType(), fr.getNetworkType(), fr.getAppVersion(), fr.getAccount(), "" + fr.getStartTime(),
                    "" + fr.getEndTime(), "" + fr.getInterval(), fr.getErrorLog(), fr.getRemark());
        }

        // The lookup cursor is closed only after the write has been issued.
        if (c != null) {
            c.close();
        }
    }

    /**
     * 通过trans_id删除上报记录
     */
    public void deleteReport(String transId) {
        dbHelper.deleteFailedReport(transId);
    }

    /**
     * 删除所有历史上报记录
     */
    public void clearArchive() {
        // Delegates to dbHelper.clearArchive, which is separate from clearReports and
        // clearTimeDistributions.
        dbHelper.clearArchive();
    }

    /**
     * 从数据库中读取全部耗时百分比分布信息
     */
    public List<PendingReport> getTimeDistributions() {
        // Null when the helper gives no cursor, otherwise a possibly empty list. Records with an
        // empty timeDist are skipped.
        List<PendingReport> l = null;

        Cursor c = dbHelper.queryAllTimeDistributions();
        if (c == null) {
            l = null;
        } else {
            l = new ArrayList<PendingReport>();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                PendingReport pr = readTimeDistribution(c);
                if (pr != null && !TextUtils.isEmpty(pr.getTimeDist())) {
                    l.add(pr);
                }
                c.moveToNext();
            }
            if (c != null) {
                c.close();
            }
        }
        return l;
    }

    /**
     * 从cursor中读取时间百分比分布信息
     */
    private PendingReport readTimeDistribution(Cursor c) {
        // 列对应的列索引
        int columnKey = c.getColumnIndex("interfacetype_appversion_networktype");
        int columnInterfaceType = c.getColumnIndex("interface_type");
        int columnAppVersion = c.getColumnIndex("app_version");
        int columnOsType = c.getColumnIndex("os_type");
        int columnDeviceType = c.getColumnIndex("dev_type");
        int columnNetworkType = c.getColumnIndex("network_type");
        int columnMaxTime = c.getColumnIndex("max_time");
        int columnMinTime = c.getColumnIndex("min_time");
        int columnTimeDist = c.getColumnIndex("time_dist");

        // The key column becomes the record's key, the value that getTimeDistribution and
        // saveTimeDistribution look records up by.
        String key = c.getString(columnKey);
        int interfaceType = c.getInt(columnInterfaceType);
        String appVersion = c.getString(columnAppVersion);
        int osType = c.getInt(columnOsType);
        String deviceType = c.getString(columnDeviceType);
        int networkType = c.getInt(columnNetworkType);
        // maxTime and minTime are read as long and written back as decimal strings by
        // saveTimeDistribution.
        long maxTime = c.getLong(columnMaxTime);
        long minTime = c.getLong(columnMinTime);
        String timeDist = c.getString(columnTimeDist);

        PendingReport pr = new PendingReport();

        pr.setKey(key);
        pr.setInterfaceType(interfaceType);
        pr.setAppVersion(appVersion);
        pr.setOsType(osType);
        pr.setDevType(deviceType);
        pr.setNetworkType(networkType);
        pr.setMaxTime(maxTime);
        pr.setMinTime(minTime);
        pr.setTimeDist(timeDist);

        return pr;
    }

    /**
     * 通过key从数据库中读取耗时百分比分布信息
     */
    public PendingReport getTimeDistribution(String archiveKey) {
        // archiveKey is used as given. A missing row, or a missing cursor, gives null.
        Cursor c = dbHelper.queryTimeDistribution(archiveKey);
        if (null == c || !c.moveToFirst()) {
            if (c != null) {
                c.close();
            }
            return null;
        } else {
            return readTimeDistribution(c);
        }
    }

    /**
     * 保存耗时百分比分布信息
     */
    public void saveTimeDistribution(PendingReport pr) {
        // Null input is ignored.
        if (pr == null) {
            return;
        }
        Cursor c = dbHelper.queryTimeDistribution(pr.getKey());
        // Update when a row with this key exists or the cursor is null, insert otherwise. maxTime
        // and minTime are converted with "" +, e.g. 20 becomes "20".
        if (null == c || c.moveToFirst()) {
            dbHelper.updateTimeDistribution(pr.getKey(), pr.getInterfaceType(), pr.getAppVersion(), pr.getOsType(),
                    pr.getDevType(), pr.getNetworkType(), "" + pr.getMaxTime(), "" + pr.getMinTime(), pr.getTimeDist());
        } else {
            dbHelper.insertTimeDistribution(pr.getKey(), pr.getInterfaceType(), pr.getAppVersion(), pr.getOsType(),
                    pr.getDevType(), pr.getNetworkType(), "" + pr.getMaxTime(), "" + pr.getMinTime(), pr.getTimeDist());
        }

        if (c != null) {
            c.close();
        }
    }

    /**
     * 通过key删除一个时间百分比分布信息
     */
    public void deleteTimeDistribution(String key) {
        dbHelper.deleteTimeDistribution(key);
    }

    /**
     * 删除所有百分比分布信息
     */
    public void clearTimeDistributions() {
        dbHelper.deleteAllTimeDistributions();
    }

}
