package com.yy.mediaframework;

/**
 * How the camera captures: size, frame rate, which camera (0 front, 1 back) and orientation
 * (0 landscape, 1 portrait).
 */
public class CameraPreviewConfig {
    public int mCaptureResolutionWidth = 640;
    public int mCaptureResolutionHeight = 480;
    public int mCaptureFrameRate = 15;
    public int mCameraPosition = 0;
    public int mCaptureOrientation = 0;
    /** The play type the settings are for. */
    public int mPlayType;

    public CameraPreviewConfig(int playType) {
        mPlayType = playType;
    }

    @Override
    public String toString() {
        return mCaptureResolutionWidth + "x" + mCaptureResolutionHeight + "@" + mCaptureFrameRate
                + " position:" + mCameraPosition + " orientation:" + mCaptureOrientation;
    }
}
