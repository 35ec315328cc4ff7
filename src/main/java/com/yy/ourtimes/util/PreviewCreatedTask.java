package com.yy.ourtimes.util;

import com.zalsaza.live.video.YCCameraStatusListener;
import com.zalsaza.live.video.YCVideoPreview;

/**
 * Hands the new camera preview view to the screen, on the main thread.
 */
class PreviewCreatedTask implements Runnable {

    private final CameraController controller;
    private final YCVideoPreview preview;

    PreviewCreatedTask(CameraController controller, YCVideoPreview preview) {
        this.controller = controller;
        this.preview = preview;
    }

    @Override
    public void run() {

        YCCameraStatusListener listener = controller.statusListener == null ? null : controller.statusListener.get();
        if (listener != null) {
            listener.onPreviewCreated(preview);
        }
    }
}
