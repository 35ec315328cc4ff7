package com.yy.hiidostatis.inner.util.log;

import android.util.Log;

/**
 * Log of the statistics SDK; the tag is the caller's class name.
 */
public class Logger {

    public static void d(Object caller, String format, Object... args) {
        Log.d(tag(caller), format(format, args));
    }

    public static void w(Object caller, String format, Object... args) {
        Log.w(tag(caller), format(format, args));
    }

    public static void e(Object caller, String format, Object... args) {
        Log.e(tag(caller), format(format, args));
    }

    private static String tag(Object caller) {
        if (caller == null) {
            return "hiidostatis";
        }
        Class<?> type = caller instanceof Class ? (Class<?>) caller : caller.getClass();
        return type.getSimpleName();
    }

    private static String format(String format, Object... args) {
        try {
            return args == null || args.length == 0 ? format : String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
