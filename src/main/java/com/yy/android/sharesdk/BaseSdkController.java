package com.yy.android.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.model.AppConfig;
import com.yy.android.sharesdk.model.ErrorRecord;
import com.yy.android.sharesdk.model.ShareContent;

import java.io.File;

/**
 * One platform: its keys, and sign-in (bind), user info, bind state, logout and share through the
 * platform's SDK. Tokens are kept through recordListener.
 */
public abstract class BaseSdkController {

    /**
     * Longest text a post may carry.
     */
    public static final int MAX_TEXT_LENGTH = 140;

    protected final OnRecordListener recordListener;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final int platformId;

    protected String appKey = "";
    protected String appId = "";
    protected String appSecret = "";
    protected AppConfig appConfig = new AppConfig();

    public BaseSdkController(OnRecordListener recordListener, int platformId) {
        this.recordListener = recordListener;
        this.platformId = platformId;
    }

    public void initApp(String appKey, String appId, String appSecret, AppConfig appConfig) {
        this.appKey = appKey == null ? "" : appKey;
        this.appId = appId;
        this.appSecret = appSecret;
        if (appConfig != null) {
            this.appConfig = appConfig;
        }
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getRedirectUrl() {
        return appConfig.redirectUrl;
    }

    protected Context getContext() {
        return recordListener.getContext();
    }

    public abstract boolean isAppInstalled();

    public abstract void bind(Activity act, OnActionResultListener listener);

    public abstract void bindUserInfo(Activity act, OnActionResultListener listener);

    public abstract void loadBindState(OnActionResultListener listener);

    public abstract void clearToken(OnActionResultListener listener);

    public abstract void share(Activity act, ShareContent shareContent, OnActionResultListener listener);

    /**
     * Forgets the in-memory state.
     */
    public abstract boolean reset();

    /**
     * The text rule of a post: not empty and at most MAX_TEXT_LENGTH characters. Returns true, after
     * telling the listener, when the text breaks it.
     */
    protected boolean checkContent(OnActionResultListener listener, String text) {
        int errCode = 0;
        if (TextUtils.isEmpty(text)) {
            errCode = ErrorMessages.TEXT_EMPTY;
        } else if (text.length() > MAX_TEXT_LENGTH) {
            errCode = ErrorMessages.TEXT_TOO_LONG;
        }
        if (errCode != 0) {
            fail(listener, errCode, null);
            return true;
        }
        return false;
    }

    protected boolean isNetUrl(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    protected boolean isLocalFile(String path) {
        return !TextUtils.isEmpty(path) && !isNetUrl(path) && new File(path).isFile();
    }

    /**
     * Records the error, with the platform's own message when it gave one, and tells the listener.
     */
    protected void fail(OnActionResultListener listener, int errCode, String platformMsg) {
        recordListener.addErrorEntry(new ErrorRecord(platformId, errCode, platformMsg));
        if (listener != null) {
            listener.onFail(errCode);
        }
    }
}
