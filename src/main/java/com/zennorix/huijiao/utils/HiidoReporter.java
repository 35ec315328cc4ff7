package com.zennorix.huijiao.utils;

/**
 * Statistics of the app's requests and counters, written to the log under the tag "hiido".
 */
public class HiidoReporter {

    public static void reportHttpSuccess(String url, long startTime) {
        LogUtil.d("hiido", "http ok " + url + " " + (System.currentTimeMillis() - startTime) + "ms");
    }

    public static void reportHttpFailed(String url, String code, String msg, long startTime) {
        LogUtil.d("hiido", "http fail " + url + " code=" + code + " " + msg + " " + (System.currentTimeMillis() - startTime) + "ms");
    }

    public static void reportCount2Hiido(String name) {
        LogUtil.i("hiido", "count " + name);
    }
}
