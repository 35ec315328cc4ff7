package com.yy.ourtimes.util;

import com.zalsaza.live.video.YCCameraStatusListener;

/**
 * Recording of the camera picture started.
 */
class VideoRecordStartedTask implements Runnable {

    private final CameraController controller;

    VideoRecordStartedTask(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {

        YCCameraStatusListener listener = controller.statusListener == null ? null : controller.statusListener.get();
        if (listener != null) {
            listener.onVideoRecordStarted();
        }
    }
}
