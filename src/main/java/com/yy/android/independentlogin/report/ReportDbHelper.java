package com.yy.android.independentlogin.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 上报数据库：上报失败的记录（以trans_id为键）和各接口的耗时百分比分布（以接口类型、版本、网络类型组成的键）。
 */
public class ReportDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "independent_login_report.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_FAILED_REPORT = "failed_report";
    private static final String TABLE_TIME_DISTRIBUTION = "time_distribution";

    public ReportDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAILED_REPORT + " (trans_id TEXT PRIMARY KEY, interface_type INTEGER, "
                + "relative_url TEXT, dev_type TEXT, os_type INTEGER, network_type INTEGER, app_version TEXT, "
                + "account TEXT, start_time INTEGER, end_time INTEGER, interval INTEGER, error_log TEXT, remark TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_TIME_DISTRIBUTION + " (interfacetype_appversion_networktype TEXT PRIMARY KEY, "
                + "interface_type INTEGER, app_version TEXT, os_type INTEGER, dev_type TEXT, network_type INTEGER, "
                + "max_time INTEGER, min_time INTEGER, time_dist TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor queryAllFailedReports() {
        return getReadableDatabase().query(TABLE_FAILED_REPORT, null, null, null, null, null, "start_time");
    }

    public Cursor queryFailedReport(String transId) {
        return getReadableDatabase().query(TABLE_FAILED_REPORT, null, "trans_id = ?", new String[]{transId},
                null, null, null);
    }

    public void insertFailedReport(String transId, int interfaceType, String relativeUrl, String devType, int osType,
                                   int networkType, String appVersion, String account, String startTime,
                                   String endTime, String interval, String errorLog, String remark) {
        getWritableDatabase().insert(TABLE_FAILED_REPORT, null, failedReportValues(transId, interfaceType,
                relativeUrl, devType, osType, networkType, appVersion, account, startTime, endTime, interval,
                errorLog, remark));
    }

    public void updateFailedReport(String transId, int interfaceType, String relativeUrl, String devType, int osType,
                                   int networkType, String appVersion, String account, String startTime,
                                   String endTime, String interval, String errorLog, String remark) {
        getWritableDatabase().update(TABLE_FAILED_REPORT, failedReportValues(transId, interfaceType, relativeUrl,
                devType, osType, networkType, appVersion, account, startTime, endTime, interval, errorLog, remark),
                "trans_id = ?", new String[]{transId});
    }

    public void deleteFailedReport(String transId) {
        getWritableDatabase().delete(TABLE_FAILED_REPORT, "trans_id = ?", new String[]{transId});
    }

    public void deleteAllFailedReports() {
        getWritableDatabase().delete(TABLE_FAILED_REPORT, null, null);
    }

    /**
     * 历史上报记录：上报失败的记录和耗时分布都删除
     */
    public void clearArchive() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_FAILED_REPORT, null, null);
        db.delete(TABLE_TIME_DISTRIBUTION, null, null);
    }

    public Cursor queryAllTimeDistributions() {
        return getReadableDatabase().query(TABLE_TIME_DISTRIBUTION, null, null, null, null, null, null);
    }

    public Cursor queryTimeDistribution(String key) {
        return getReadableDatabase().query(TABLE_TIME_DISTRIBUTION, null, "interfacetype_appversion_networktype = ?",
                new String[]{key}, null, null, null);
    }

    public void insertTimeDistribution(String key, int interfaceType, String appVersion, int osType, String devType,
                                       int networkType, String maxTime, String minTime, String timeDist) {
        getWritableDatabase().insert(TABLE_TIME_DISTRIBUTION, null, timeDistributionValues(key, interfaceType,
                appVersion, osType, devType, networkType, maxTime, minTime, timeDist));
    }

    public void updateTimeDistribution(String key, int interfaceType, String appVersion, int osType, String devType,
                                       int networkType, String maxTime, String minTime, String timeDist) {
        getWritableDatabase().update(TABLE_TIME_DISTRIBUTION, timeDistributionValues(key, interfaceType, appVersion,
                osType, devType, networkType, maxTime, minTime, timeDist),
                "interfacetype_appversion_networktype = ?", new String[]{key});
    }

    public void deleteTimeDistribution(String key) {
        getWritableDatabase().delete(TABLE_TIME_DISTRIBUTION, "interfacetype_appversion_networktype = ?",
                new String[]{key});
    }

    public void deleteAllTimeDistributions() {
        getWritableDatabase().delete(TABLE_TIME_DISTRIBUTION, null, null);
    }

    private ContentValues failedReportValues(String transId, int interfaceType, String relativeUrl, String devType,
                                             int osType, int networkType, String appVersion, String account,
                                             String startTime, String endTime, String interval, String errorLog,
                                             String remark) {
        ContentValues values = new ContentValues();
        values.put("trans_id", transId);
        values.put("interface_type", interfaceType);
        values.put("relative_url", relativeUrl);
        values.put("dev_type", devType);
        values.put("os_type", osType);
        values.put("network_type", networkType);
        values.put("app_version", appVersion);
        values.put("account", account);
        values.put("start_time", startTime);
        values.put("end_time", endTime);
        values.put("interval", interval);
        values.put("error_log", errorLog);
        values.put("remark", remark);
        return values;
    }

    private ContentValues timeDistributionValues(String key, int interfaceType, String appVersion, int osType,
                                                 String devType, int networkType, String maxTime, String minTime,
                                                 String timeDist) {
        ContentValues values = new ContentValues();
        values.put("interfacetype_appversion_networktype", key);
        values.put("interface_type", interfaceType);
        values.put("app_version", appVersion);
        values.put("os_type", osType);
        values.put("dev_type", devType);
        values.put("network_type", networkType);
        values.put("max_time", maxTime);
        values.put("min_time", minTime);
        values.put("time_dist", timeDist);
        return values;
    }
}
