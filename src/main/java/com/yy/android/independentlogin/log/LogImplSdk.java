/*
 * Singleton with a fixed relative log folder path; init currently does nothing.
 */
package com.yy.android.independentlogin.log;

public enum LogImplSdk {

    INSTANCE;

    public static final String LOG_FOLDER = "/Login/log";

    public void init() {
    }

}
