package com.zalsaza.live.utils;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Log of the media SDK. The tag is the given string, or the simple class name of the given
 * object. Messages are printf-style; one whose arguments do not fit the format is logged as
 * written, followed by its arguments.
 */
public class YCLog {

    private static final String PREFIX = "YCMedia-";

    public static void debug(Object tag, String format, Object... args) {
        Log.d(tag(tag), format(format, args));
    }

    public static void info(Object tag, String format, Object... args) {
        Log.i(tag(tag), format(format, args));
    }

    public static void warn(Object tag, String format, Object... args) {
        Log.w(tag(tag), format(format, args));
    }

    public static void error(Object tag, String format, Object... args) {
        Log.e(tag(tag), format(format, args));
    }

    public static void error(Object tag, Throwable t) {
        Log.e(tag(tag), String.valueOf(t), t);
    }

    static String tag(Object tag) {
        if (tag instanceof String) {
            return PREFIX + tag;
        }
        return PREFIX + (tag == null ? "null" : tag.getClass().getSimpleName());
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
