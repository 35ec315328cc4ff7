package com.yy.platform.baseservice.profile;

/**
 * Stand-in for the maker's service platform SDK: where the platform's log goes.
 */
public abstract class LogProfile {

    public interface ILog {
        void outputLog(String line);
    }

    public abstract boolean isLogCat();

    public abstract ILog getLog();

    public abstract String logPath();
}
