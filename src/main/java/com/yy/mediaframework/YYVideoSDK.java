package com.yy.mediaframework;

import android.content.Context;

import com.yy.mediaframework.gpuimage.custom.PhonePerformanceLevel;

/**
 * Settings of the video framework as a whole: the app it runs in and how the capture renders.
 */
public class YYVideoSDK {

    private static final YYVideoSDK INSTANCE = new YYVideoSDK();

    private Context mAppContext;
    private boolean mSTLibraryEnabled = true;
    private PhonePerformanceLevel mPerformanceLevel = PhonePerformanceLevel.Level_2;
    private boolean mPreviewShareCtx = true;
    private boolean mUseGLClear = true;

    public static YYVideoSDK getInstance() {
        return INSTANCE;
    }

    public void setAppContext(Context context) {
        mAppContext = context;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    /** Whether the face and beauty library runs over the camera picture. */
    public void enableSTLibrary(boolean enable) {
        mSTLibraryEnabled = enable;
    }

    public void setPhonePerformanceLevel(PhonePerformanceLevel level) {
        mPerformanceLevel = level;
    }

    /** Whether preview and encoder share one GL context. */
    public void setPreviewShareCtxCfg(boolean share) {
        mPreviewShareCtx = share;
    }

    public void setUseGLClear(boolean use) {
        mUseGLClear = use;
    }
}
