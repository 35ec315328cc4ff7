package com.yy.ourtimes.util;

import com.zalsaza.live.video.YCCameraStatusListener;

/**
 * The camera preview stopped.
 */
class PreviewStoppedTask implements Runnable {

    private final CameraController controller;

    PreviewStoppedTask(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.isRunning = false;
        YCCameraStatusListener listener = controller.statusListener == null ? null : controller.statusListener.get();
        if (listener != null) {
            listener.onPreviewStopped();
        }
    }
}
