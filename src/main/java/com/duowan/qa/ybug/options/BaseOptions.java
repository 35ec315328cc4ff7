package com.duowan.qa.ybug.options;

import com.duowan.qa.ybug.bugInterface.PlatformCallback;

/**
 * Start options common to the library: how it starts and what it tells of the host app.
 */
public class BaseOptions {
    private final boolean startAsync;
    private final PlatformCallback startCallback;
    private final String versionName;
    private final int versionCode;
    private final boolean uploadDataOnlyViaWiFi;
    private final boolean foreground;

    public static class Builder {
        protected boolean startAsync;
        protected PlatformCallback startCallback;
        protected String versionName;
        protected int versionCode;
        protected boolean uploadDataOnlyViaWiFi;
        protected boolean foreground;

        public Builder startAsync(boolean startAsync) {
            this.startAsync = startAsync;
            return this;
        }

        public Builder startCallback(PlatformCallback startCallback) {
            this.startCallback = startCallback;
            return this;
        }

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder uploadDataOnlyViaWiFi(boolean uploadDataOnlyViaWiFi) {
            this.uploadDataOnlyViaWiFi = uploadDataOnlyViaWiFi;
            return this;
        }

        public Builder foregroundInit(boolean foreground) {
            this.foreground = foreground;
            return this;
        }

        public BaseOptions build() {
            return new BaseOptions(this);
        }
    }

    protected BaseOptions(Builder builder) {
        this.startAsync = builder.startAsync;
        this.startCallback = builder.startCallback;
        this.versionName = builder.versionName;
        this.versionCode = builder.versionCode;
        this.uploadDataOnlyViaWiFi = builder.uploadDataOnlyViaWiFi;
        this.foreground = builder.foreground;
    }

    public boolean isStartAsync() {
        return startAsync;
    }

    public PlatformCallback getStartCallback() {
        return startCallback;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isUploadDataOnlyViaWiFi() {
        return uploadDataOnlyViaWiFi;
    }

    public boolean isForeground() {
        return foreground;
    }
}
