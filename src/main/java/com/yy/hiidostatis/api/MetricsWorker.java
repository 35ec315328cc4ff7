package com.yy.hiidostatis.api;

import android.content.Context;

import com.yy.hiidostatis.defs.controller.MetricsSender;
import com.yy.hiidostatis.inner.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the metrics of one app key and version: the return codes of calls and counts, each under
 * its scode (the metrics group) and uri, through the sender. A metric not delivered within
 * expireSeconds is dropped.
 */
public class MetricsWorker {

    private final MetricsSender sender;
    private final long uid;
    private final long expireSeconds;
    private final String appKey;
    private final String ver;
    private final String sdkVer;
    private final int platform;

    public MetricsWorker(Context context, long uid, MetricsSender sender, long expireSeconds, String appKey,
                         String ver, String sdkVer, int platform) {
        this.sender = sender;
        this.uid = uid;
        this.expireSeconds = expireSeconds;
        this.appKey = appKey;
        this.ver = ver;
        this.sdkVer = sdkVer;
        this.platform = platform;
    }

    public void reportReturnCode(int scode, String uri, long span, String code) {
        JSONObject metric = metric("returnCode", scode, uri);
        if (metric != null) {
            put(metric, "span", span);
            put(metric, "code", code);
            sender.send(metric.toString(), expireSeconds);
        }
    }

    public void reportCount(int scode, String uri, String countName, long span) {
        reportCount(scode, uri, countName, span, 1);
    }

    public void reportCount(int scode, String uri, String countName, long span, int count) {
        JSONObject metric = metric("count", scode, uri);
        if (metric != null) {
            put(metric, "name", countName);
            put(metric, "span", span);
            put(metric, "count", count);
            sender.send(metric.toString(), expireSeconds);
        }
    }

    private JSONObject metric(String type, int scode, String uri) {
        JSONObject metric = new JSONObject();
        try {
            metric.put("type", type);
            metric.put("appkey", appKey);
            metric.put("ver", ver);
            metric.put("sdkver", sdkVer);
            metric.put("platform", platform);
            metric.put("uid", uid);
            metric.put("scode", scode);
            metric.put("uri", uri);
            return metric;
        } catch (JSONException e) {
            Logger.e(this, "metric not reported: %s", e);
            return null;
        }
    }

    private void put(JSONObject metric, String key, Object value) {
        try {
            metric.put(key, value);
        } catch (JSONException e) {
            Logger.e(this, "metric field %s not reported: %s", key, e);
        }
    }
}
