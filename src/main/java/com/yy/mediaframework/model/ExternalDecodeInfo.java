package com.yy.mediaframework.model;

/**
 * Size and time of a picture the app decoded itself.
 */
public class ExternalDecodeInfo {
    public int mWidth;
    public int mHeight;
    public long mPts;
}
