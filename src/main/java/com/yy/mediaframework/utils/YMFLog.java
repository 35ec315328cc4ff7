package com.yy.mediaframework.utils;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Log of the video framework. The tag is the given string, or the simple class name of the given
 * object. Messages are printf-style; one whose arguments do not fit the format is logged as
 * written, followed by its arguments. A registered logger gets every line instead of the system
 * log.
 */
public class YMFLog {

    public static final int LEVEL_DEBUG = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_ERROR = 3;

    /** Takes the framework's log lines, e.g. into the live SDK's log. */
    public interface IYMFLogger {
        void log(int level, String tag, String msg);
    }

    private static volatile IYMFLogger sLogger;

    public static void registerLogger(IYMFLogger logger) {
        sLogger = logger;
    }

    public static void debug(Object tag, String format, Object... args) {
        write(LEVEL_DEBUG, tag, format(format, args));
    }

    public static void info(Object tag, String format, Object... args) {
        write(LEVEL_INFO, tag, format(format, args));
    }

    public static void warn(Object tag, String format, Object... args) {
        write(LEVEL_WARN, tag, format(format, args));
    }

    public static void error(Object tag, String format, Object... args) {
        write(LEVEL_ERROR, tag, format(format, args));
    }

    public static void error(Object tag, Throwable t) {
        write(LEVEL_ERROR, tag, Log.getStackTraceString(t));
    }

    private static void write(int level, Object tagObject, String msg) {
        String tag = tagObject instanceof String ? (String) tagObject
                : tagObject == null ? "null" : tagObject.getClass().getSimpleName();
        IYMFLogger logger = sLogger;
        if (logger != null) {
            logger.log(level, tag, msg);
            return;
        }
        switch (level) {
            case LEVEL_DEBUG:
                Log.d(tag, msg);
                break;
            case LEVEL_INFO:
                Log.i(tag, msg);
                break;
            case LEVEL_WARN:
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
