package com.yy.yylivesdk4cloud.helper;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Log of the live SDK's Java side. Messages are printf-style; one whose arguments do not fit the
 * format is logged as written, followed by its arguments. release is for what is kept in release
 * builds too.
 */
public class ThunderLog {

    public static void release(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            StringBuilder sb = new StringBuilder(format);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }
}
