package com.yy.yylivesdk4cloud;

/**
 * Takes the live engine's log lines instead of its log file.
 */
public interface IThunderLogCallback {

    void onThunderLogWithLevel(int level, String tag, String msg);
}
