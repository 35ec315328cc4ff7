package com.yy.sdk.api;

/**
 * 外部日志接口，注册后PatchLogger把日志转发给它
 */
public interface ILogger {

    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable t);
}
