package com.yy.yylivesdk4cloud.video;

/**
 * Gets the captured camera pictures (NV21) before they are encoded.
 */
public interface IVideoCaptureObserver {

    void onCaptureVideoFrame(int width, int height, byte[] data, int dataSize, int imageFormat);
}
