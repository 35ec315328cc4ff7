package com.yy.ourtimes.util;

import com.zalsaza.live.video.YCCameraStatusListener;

/**
 * The camera preview runs: switching, torch and filters are allowed from now on.
 */
class PreviewStartSuccessTask implements Runnable {

    private final CameraController controller;

    PreviewStartSuccessTask(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // A preview that reports in after stopCamera stays stopped.
        controller.isRunning = !controller.isStopped;
        YCCameraStatusListener listener = controller.statusListener == null ? null : controller.statusListener.get();
        if (listener != null) {
            listener.onPreviewStartSuccess();
        }
    }
}
