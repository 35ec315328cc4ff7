package com.duowan.qa.ybug.util;

/**
 * What a report is filed under: the reporter (the signed-in tracker user), the project key the host app was started
 * with, and the folder whose logs go with each report.
 */
public class AppConfig {
    private static AppConfig instance;

    private String reporter = "";
    private String appKey;
    private String logDir;

    public static synchronized AppConfig singleton() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getReporter() {
        return reporter;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getLogDir() {
        return logDir;
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }
}
