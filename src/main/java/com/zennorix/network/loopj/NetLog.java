package com.zennorix.network.loopj;

import com.zennorix.huijiao.utils.LogUtil;

import java.util.Map;

/**
 * The log of failed requests.
 */
class NetLog {

    static void reportCommonLog(boolean success, String code, String msg, String detail, String httpCode,
                                String url, Map<String, String> params) {
        LogUtil.i("NetLog", (success ? "ok " : "fail ") + url + " code=" + code + " " + httpCode
                + " msg=" + msg + " detail=" + detail + " params=" + params);
    }
}
