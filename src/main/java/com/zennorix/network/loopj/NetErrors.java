package com.zennorix.network.loopj;

import com.zennorix.network.volley.VolleyError;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Codes and texts of requests that got no usable answer.
 */
class NetErrors {

    /**
     * The HTTP status of an error answer, or "2000" when no answer came at all.
     */
    static String getErrorCode(VolleyError error) {
        if (error != null && error.networkResponse != null) {
            return String.valueOf(error.networkResponse.statusCode);
        }
        return "2000";
    }

    /**
     * What went wrong, for the user or, with detail, for the log.
     */
    static String getErrorString(VolleyError error, boolean detail) {
        Throwable cause = error == null ? null : error.getCause();
        String text;
        if (cause instanceof SocketTimeoutException) {
            text = "网络连接超时";
        } else if (cause instanceof UnknownHostException || cause instanceof ConnectException) {
            text = "网络连接失败";
        } else if (error != null && error.networkResponse != null) {
            text = "服务器错误(" + error.networkResponse.statusCode + ")";
        } else {
            text = "网络请求失败";
        }
        if (detail && error != null) {
            text += ": " + error.getMessage();
        }
        return text;
    }
}
