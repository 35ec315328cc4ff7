package com.yy.mediaframework.facedetection;

/**
 * Gets each camera preview frame (NV21).
 */
public interface PreviewFrameCallback {

    void onPreviewFrame(byte[] data, int width, int height);
}
