package com.yy.ourtimes.util;

import com.zalsaza.live.video.YCCameraStatusListener;

/**
 * Recording of the camera picture stopped.
 */
class VideoRecordStoppedTask implements Runnable {

    private final CameraController controller;

    VideoRecordStoppedTask(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {

        YCCameraStatusListener listener = controller.statusListener == null ? null : controller.statusListener.get();
        if (listener != null) {
            listener.onVideoRecordStopped();
        }
    }
}
