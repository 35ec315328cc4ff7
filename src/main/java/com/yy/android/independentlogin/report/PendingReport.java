package com.yy.android.independentlogin.report;

/**
 * 某接口、版本和网络类型下待上报的耗时百分比分布
 */
public class PendingReport {

    private String key;
    private int interfaceType;
    private String appVersion;
    private int osType;
    private String devType;
    private int networkType;
    private long maxTime;
    private long minTime;
    private String timeDist;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(int interfaceType) {
        this.interfaceType = interfaceType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public long getMinTime() {
        return minTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public String getTimeDist() {
        return timeDist;
    }

    public void setTimeDist(String timeDist) {
        this.timeDist = timeDist;
    }
}
