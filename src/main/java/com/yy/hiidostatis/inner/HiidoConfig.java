package com.yy.hiidostatis.inner;

/**
 * Settings of the statistics SDK: where events and metrics are posted. Both point at the stats
 * server on this machine (its stand-in listens on port 18706).
 */
public class HiidoConfig {

    public static final String STATS_HOST = "http://127.0.0.1:18706";

    private final String appKey;

    public HiidoConfig(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Address of the statistics events.
     */
    public String getStatsUrl() {
        return STATS_HOST + "/stats/report";
    }

    public String getMetricsHost() {
        return STATS_HOST;
    }

    /**
     * Path of the metrics under the metrics host.
     */
    public String getUrlAddress() {
        return "/metrics/report";
    }
}
