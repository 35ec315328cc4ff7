package com.yy.videoplayer.utils;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Log of the video player. The tag is the given string, or the simple class name of the given
 * object. Messages are printf-style; one whose arguments do not fit the format is logged as
 * written, followed by its arguments.
 */
public class YMFLog {

    public static void debug(Object tag, String format, Object... args) {
        write(0, tag, format(format, args));
    }

    public static void info(Object tag, String format, Object... args) {
        write(1, tag, format(format, args));
    }

    public static void warn(Object tag, String format, Object... args) {
        write(2, tag, format(format, args));
    }

    public static void error(Object tag, String format, Object... args) {
        write(3, tag, format(format, args));
    }

    public static void error(Object tag, Throwable t) {
        write(3, tag, Log.getStackTraceString(t));
    }

    private static void write(int level, Object tagObject, String msg) {
        String tag = tagObject instanceof String ? (String) tagObject
                : tagObject == null ? "null" : tagObject.getClass().getSimpleName();
        switch (level) {
            case 0:
                Log.d(tag, msg);
                break;
            case 1:
                Log.i(tag, msg);
                break;
            case 2:
                Log.w(tag, msg);
                break;
            default:
                Log.e(tag, msg);
                break;
        }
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
