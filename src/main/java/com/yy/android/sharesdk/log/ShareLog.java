package com.yy.android.sharesdk.log;

import android.util.Log;

/**
 * Share SDK log: each line goes to logcat and to the SDK's log file (LogImpl).
 */
public class ShareLog {

    public static void d(String tag, String format, Object... args) {
        String msg = format(format, args);
        Log.d(tag, msg);
        LogImpl.INSTANCE.saveLog(tag + " D " + msg);
    }

    public static void i(String tag, String format, Object... args) {
        String msg = format(format, args);
        Log.i(tag, msg);
        LogImpl.INSTANCE.saveLog(tag + " I " + msg);
    }

    public static void e(String tag, String format, Object... args) {
        String msg = format(format, args);
        Log.e(tag, msg);
        LogImpl.INSTANCE.saveLog(tag + " E " + msg);
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
