package com.yy.android.sharesdk.model;

/**
 * An error a platform reported, with the platform's own message for it.
 */
public class ErrorRecord {

    public final int platformId;
    public final int errCode;
    public final String errMsg;
    public final long time;

    public ErrorRecord(int platformId, int errCode, String errMsg) {
        this.platformId = platformId;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.time = System.currentTimeMillis();
    }
}
