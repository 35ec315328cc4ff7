package com.yy.ourtimes.util;

import com.zalsaza.live.video.YCCameraStatusListener;

/**
 * The camera preview did not start.
 */
class PreviewStartFailedTask implements Runnable {

    private final CameraController controller;

    PreviewStartFailedTask(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.isRunning = false;
        YCCameraStatusListener listener = controller.statusListener == null ? null : controller.statusListener.get();
        if (listener != null) {
            listener.onPreviewStartFailed();
        }
    }
}
