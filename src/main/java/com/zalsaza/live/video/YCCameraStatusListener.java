package com.zalsaza.live.video;

/**
 * Camera state as CameraClient reports it; calls come from the media thread.
 */
public interface YCCameraStatusListener {

    /** NO_FRONT_CAMERA: a front camera was asked for and there is none; OPEN_CAMERA_FAILED: the camera would not open. */
    enum FailReason {
        NO_FRONT_CAMERA,
        NO_BACK_CAMERA,
        OPEN_CAMERA_FAILED
    }

    /** The view that shows the camera picture was made; the listener puts it on screen. */
    void onPreviewCreated(YCVideoPreview preview);

    void onPreviewStartSuccess();

    void onPreviewStartFailed();

    void onPreviewStopped();

    void onOpenCameraFailed(FailReason reason, String message);

    void onVideoRecordStarted();

    void onVideoRecordStopped();
}
