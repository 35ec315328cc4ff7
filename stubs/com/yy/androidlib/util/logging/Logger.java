/*
 * Stand-in for the maker's androidlib Logger (not served): formats the message with its arguments and
 * writes it to android.util.Log under the tag (a string, or the class name of the object given).
 */
package com.yy.androidlib.util.logging;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void verbose(Object tag, String format, Object... args) {
        Log.v(tag(tag), message(format, args));
    }

    public static void debug(Object tag, String format, Object... args) {
        Log.d(tag(tag), message(format, args));
    }

    public static void info(Object tag, String format, Object... args) {
        Log.i(tag(tag), message(format, args));
    }

    public static void warn(Object tag, String format, Object... args) {
        Log.w(tag(tag), message(format, args));
    }

    public static void error(Object tag, String format, Object... args) {
        Log.e(tag(tag), message(format, args), throwable(args));
    }

    public static void error(Object tag, Throwable t) {
        Log.e(tag(tag), String.valueOf(t), t);
    }

    private static String tag(Object tag) {
        return tag instanceof String ? (String) tag : tag == null ? "null" : tag.getClass().getSimpleName();
    }

    private static String message(String format, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format + " " + java.util.Arrays.toString(args);
        }
    }

    private static Throwable throwable(Object... args) {
        return args != null && args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
    }
}
