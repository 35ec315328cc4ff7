package com.yy.ourtimes.util;

import com.zalsaza.live.video.YCCameraStatusListener;

/**
 * The camera could not be opened; the screen is told why.
 */
class OpenCameraFailedTask implements Runnable {

    private final CameraController controller;
    private final YCCameraStatusListener.FailReason reason;
    private final String message;

    OpenCameraFailedTask(CameraController controller, YCCameraStatusListener.FailReason reason, String message) {
        this.controller = controller;
        this.reason = reason;
        this.message = message;
    }

    @Override
    public void run() {
        controller.isRunning = false;
        YCCameraStatusListener listener = controller.statusListener == null ? null : controller.statusListener.get();
        if (listener != null) {
            listener.onOpenCameraFailed(reason, message);
        }
    }
}
