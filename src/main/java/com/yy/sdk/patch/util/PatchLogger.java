/*
 * Central logger for the SDK. Each public method compares the message level against a shared
 * minimum level and formats the text when given a format. It then finds the calling file and line
 * from the thread's stack. From these it builds one line with a level prefix, the fixed tag,
 * process id, thread id and a caller label. The result goes to a registered ILogger if one is set,
 * otherwise to android.util.Log. Both the logger and the level are static, so one setting affects
 * every caller in the process.
 */
package com.yy.sdk.patch.util;

import android.util.Log;

import com.yy.sdk.api.ILogger;

import java.util.IllegalFormatException;

/**
 * 日志打印类<br>
 * <p>主要功能是带头尾信息的日志打印，注册了外部日志接口时转发给该接口</p>
 * 
 */
public class PatchLogger {
    /**
     * log options
     **/
    public static class LogOptions {
        /**
         * Levels rise with severity. A message is emitted when the configured minimum level is
         * less than or equal to the message's own level.
         */
        public static final int LEVEL_VERBOSE = 1;
        public static final int LEVEL_DEBUG = 2;
        public static final int LEVEL_INFO = 3;
        public static final int LEVEL_WARN = 4;
        public static final int LEVEL_ERROR = 5;
    }

    private static long LEN_128K = 128 * 1024L;
    private static long LEN_256K = 256 * 1024L;
    /**
     * Shared by all calls; while it is null, output goes to android.util.Log.
     */
    private static ILogger iLogger = null;

    // 需要的日志等级，默认verbose等级
    private static int mLogLevel = LogOptions.LEVEL_VERBOSE;

    /**
     * 注册外部日志接口
     * 
     * @param logger ilogger接口，从外部传入
     */
    public void register(ILogger logger) {
        // Although called on an instance, this writes the static field, so the latest registration
        // replaces any earlier one for the whole process.
        iLogger = logger;
    }

    /**
     * 获得日志的fliter名称注意：该名称用于fliter相关日志
     * 
     * @return 日志tag
     */
    private static String tag() {
        // Every line uses this same tag whether it goes through ILogger or Log, and the text is
        // also prefixed with it.
        return "[patchsdk]";
    }

    public static void setLogLevel(int level) {
        // For example, with LEVEL_WARN (4), info messages (3) are dropped while warn (4) and error
        // (5) still pass. Values above 5 silence everything.
        mLogLevel = level;
    }

    /**
     * 日志是否应该记录信息
     * 
     * @return true 如果记录日志，false不记录日志
     */
    private static boolean isDebuggable() {
        // Always true, so verbose and debug output is controlled by the level alone. The info,
        // warn and error methods do not consult this.
        return true;
    }

    public static void verbose(Object obj, String format, Object... args) {
        String msg = "";
        if (mLogLevel <= LogOptions.LEVEL_VERBOSE && isDebuggable()) {
            try {
                // If the format and args do not match, the stack trace is printed and the message
                // is dropped.
                msg = String.format(format, args);
                // The location helpers must be called directly from this public method so that
                // their fixed stack index lands on this method's caller.
                int line = getCallerLineNumber();
                String filename = getCallerFilename();

                String logMsg = msgForTextLog(LogOptions.LEVEL_VERBOSE, obj, filename, line, msg);
                if (iLogger != null) {
                    iLogger.verbose(tag(), logMsg);
                } else {
                    // Without a registered logger, output goes to the platform log under the
                    // shared tag.
                    Log.v(tag(), logMsg);
                }
            } catch (IllegalFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A call such as verbose(TAG, "text") binds to this overload rather than the varargs one, so
     * percent signs in the text are printed as they are.
     */
    public static void verbose(Object obj, String msg) {
        if (mLogLevel <= LogOptions.LEVEL_VERBOSE && isDebuggable()) {
            int line = getCallerLineNumber();
            String filename = getCallerFilename();
            String logMsg = msgForTextLog(LogOptions.LEVEL_VERBOSE, obj, filename, line, msg);
            if (iLogger != null) {
                iLogger.verbose(tag(), logMsg);
            } else {
                Log.v(tag(), logMsg);
            }
        }

    }

    public static void debug(Object obj, String format, Object... args) {
        if (mLogLevel <= LogOptions.LEVEL_DEBUG && isDebuggable()) {
            try {
                String msg = String.format(format, args);
                String logMsg = "";
                int line = getCallerLineNumber();
                String filename = getCallerFilename();

                logMsg = msgForTextLog(LogOptions.LEVEL_DEBUG, obj, filename, line, msg);
                if (iLogger != null) {
                    iLogger.debug(tag(), logMsg);
                } else {
                    Log.d(tag(), logMsg);
                }
            } catch (IllegalFormatException e) {
                e.printStackTrace();
            }

        }
    }

    public static String debug(Object obj, String msg) {
        String ret = "";
        if (mLogLevel <= LogOptions.LEVEL_DEBUG && isDebuggable()) {
            int line = getCallerLineNumber();
            String filename = getCallerFilename();

            String logMsg = msgForTextLog(LogOptions.LEVEL_DEBUG, obj, filename, line, msg);
            if (iLogger != null) {
                iLogger.debug(tag(), logMsg);
            } else {
                Log.d(tag(), logMsg);
            }
            // Returns the message only when it was actually logged; otherwise returns an empty
            // string.
            ret = msg;
        }

        return ret;
    }

    public static void debug(Object obj, Throwable tr) {
        if (mLogLevel <= LogOptions.LEVEL_DEBUG && isDebuggable()) {
            int line = getCallerLineNumber();
            String filename = getCallerFilename();
            Throwable t = tr;
            // Only the location and thread go into the text. The throwable's stack is attached for
            // Log.d but not passed to a registered ILogger.
            String logMsg = msgForException(obj, getCallerMethodName(), filename, line);
            if (iLogger != null) {
                iLogger.debug(tag(), logMsg);
            } else {
                Log.d(tag(), logMsg, t);
            }
        }

    }

    public static void info(Object obj, String format, Object... args) {
        // Unlike verbose and debug, this level does not check isDebuggable.
        if (mLogLevel <= LogOptions.LEVEL_INFO) {
            try {
                String msg = String.format(format, args);
                int line = getCallerLineNumber();
                String filename = getCallerFilename();

                String logMsg = msgForTextLog(LogOptions.LEVEL_INFO, obj, filename, line, msg);
                if (iLogger != null) {
                    iLogger.info(tag(), logMsg);
                } else {
                    Log.i(tag(), logMsg);
                }
            } catch (IllegalFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public static void info(Object obj, String msg) {
        if (mLogLevel <= LogOptions.LEVEL_INFO) {
            int line = getCallerLineNumber();
            String filename = getCallerFilename();
            String logMsg = msgForTextLog(LogOptions.LEVEL_INFO, obj, filename, line, msg);
            if (iLogger != null) {
                iLogger.info(tag(), logMsg);
            } else {
                Log.i(tag(), logMsg);
            }
        }

    }

    public static void warn(Object obj, String format, Object... args) {
        if (mLogLevel <= LogOptions.LEVEL_WARN) {
            try {
                String msg = String.format(format, args);
                int line = getCallerLineNumber();
                String filename = getCallerFilename();

                String logMsg = msgForTextLog(LogOptions.LEVEL_WARN, obj, filename, line, msg);
                if (iLogger != null) {
                    iLogger.warn(tag(), logMsg);
                } else {
                    Log.w(tag(), logMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void warn(Object obj, String msg) {
        if (mLogLevel <= LogOptions.LEVEL_WARN) {
            int line = getCallerLineNumber();
            String filename = getCallerFilename();
            String logMsg = msgForTextLog(LogOptions.LEVEL_WARN, obj, filename, line, msg);
            if (iLogger != null) {
                iLogger.warn(tag(), logMsg);
            } else {
                Log.w(tag(), logMsg);
            }
        }

    }

    public static void error(Object obj, String format, Object... args) {
        if (mLogLevel <= LogOptions.LEVEL_ERROR) {
            try {
                String msg = String.format(format, args);
                String logMsg = "";
                String filename = getCallerFilename();
                int line = getCallerLineNumber();

                logMsg = msgForTextLog(LogOptions.LEVEL_ERROR, obj, filename, line, msg);
                if (iLogger != null) {
                    iLogger.error(tag(), logMsg);
                } else {

                    // A trailing Throwable argument is attached to Log.e only when no ILogger is
                    // registered; the ILogger receives the text alone.
                    if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
                        Throwable t = (Throwable) args[args.length - 1];
                        Log.e(tag(), logMsg, t);
                    } else {
                        Log.e(tag(), logMsg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void error(Object obj, String msg) {
        if (mLogLevel <= LogOptions.LEVEL_ERROR) {
            int line = getCallerLineNumber();
            String filename = getCallerFilename();
            String logMsg = msgForTextLog(LogOptions.LEVEL_ERROR, obj, filename, line, msg);
            if (iLogger != null) {
                iLogger.error(tag(), logMsg);
            } else {
                Log.e(tag(), logMsg);
            }
        }
    }

    public static void error(Object obj, Throwable tr) {
        if (mLogLevel <= LogOptions.LEVEL_ERROR) {
            int line = getCallerLineNumber();
            String filename = getCallerFilename();
            Throwable t = tr;
            String logMsg = msgForException(obj, getCallerMethodName(), filename, line);
            if (iLogger != null) {
                // Unlike debug(Object, Throwable), this passes the throwable to the ILogger as
                // well.
                iLogger.error(tag(), logMsg, t);
            } else {
                Log.e(tag(), logMsg, t);
            }
        }
    }

    private static String objClassName(Object obj) {
        // Callers usually pass their TAG string, which is used as the label unchanged. Any other
        // object is labelled by its simple class name.
        if (obj instanceof String) {
            return (String) obj;
        } else {
            return obj.getClass().getSimpleName();
        }
    }

    /**
     * 获得反馈用的日志字符串
     * 
     * @return 固定的占位字符串
     */
    public static String getFeedBackLogString() {
        // Returns a fixed string, whatever has been logged.
        return "FeedBackLogString";
    }

    /**
     * 异常的情况下的log内容加工
     * 
     * @param obj 当前的打印的object
     * @param method 当前方法的名称
     * @param filename 当前的文本名称
     * @param line 当前代码的行号
     * @return 日志内容
     */
    private static String msgForException(Object obj, String method, String filename, int line) {
        StringBuilder sb = new StringBuilder();
        // Exception lines always use the error prefix, even when written by debug(Object,
        // Throwable).
        sb.append("E/: ");
        sb.append(tag())
          .append(objClassName(obj))
          .append(" Exception occurs at ")
          .append("(P:")
          .append(android.os.Process.myPid())
          .append(")")
          .append("(T:")
          .append(Thread.currentThread().getId())
          .append(") at ")
          .append(method)
          .append(" (")
          .append(filename)
          .append(":")
          .append(line)
          .append(")");
        return sb.toString();
    }

    /**
     * 详细的日志信息
     * 
     * @param logLevel logLevel 当前日志信息的级别
     * @param obj 当前的打印的object
     * @param filename 当前的文本名称
     * @param line 当前代码的行号
     * @param msg 当前打印的消息
     * @return 返回日志的详细信息
     */
    private static String msgForTextLog(int logLevel, Object obj, String filename, int line, String msg) {
        StringBuilder sb = new StringBuilder();
        // Unknown level values fall back to the info prefix.
        switch (logLevel) {
            case LogOptions.LEVEL_VERBOSE:
                sb.append("V/: ");
                break;
            case LogOptions.LEVEL_DEBUG:
                sb.append("D/: ");
                break;
            case LogOptions.LEVEL_INFO:
                sb.append("I/: ");
                break;

            case LogOptions.LEVEL_WARN:
                sb.append("W/: ");
                break;

            case LogOptions.LEVEL_ERROR:
                sb.append("E/: ");
                break;
            default:
                sb.append("I/: ");
                break;
        }
        sb.append(tag())
          .append(msg)
          .append("(P:")
          .append(android.os.Process.myPid())
          .append(")")
          .append("(T:")
          .append(Thread.currentThread().getId())
          .append(")")
          .append("(C:")
          .append(objClassName(obj))
          .append(")")
          .append("at (")
          .append(filename)
          .append(":")
          .append(line)
          .append(")");
        return sb.toString();
    }

    /**
     * 获取方法被调数的行号
     * 
     * @return 行号
     */
    private static int getCallerLineNumber() {
        // The fixed index 4 assumes a fixed call depth. The first entries belong to the stack
        // capture itself and this helper, the next to the public logging method, so index 4 is the
        // code that called that method. These helpers must therefore be called straight from a
        // public logging method; an extra wrapper in between would report the wrong location.
        return Thread.currentThread().getStackTrace()[4].getLineNumber();
    }

    /**
     * 获取方法被调数的文件名
     * 
     * @return 文件名
     */
    private static String getCallerFilename() {
        // Follows the same depth rule as getCallerLineNumber. The result may be null when the
        // calling class carries no source-file information.
        return Thread.currentThread().getStackTrace()[4].getFileName();
    }

    /**
     * 方法名
     * 
     * @return 方法名
     */
    private static String getCallerMethodName() {
        // Follows the same depth rule. It is used only for the exception-style lines built by
        // msgForException.
        return Thread.currentThread().getStackTrace()[4].getMethodName();
    }
}
