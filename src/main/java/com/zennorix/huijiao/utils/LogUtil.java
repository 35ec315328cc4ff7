package com.zennorix.huijiao.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Log output of the app under one default tag.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "huijiao";

    public static void i(String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /**
     * Logs the message and shows it as a short toast.
     */
    public static void toast(Context context, String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
