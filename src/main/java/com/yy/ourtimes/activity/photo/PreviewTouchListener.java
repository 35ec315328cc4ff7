package com.yy.ourtimes.activity.photo;

import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import com.yy.ourtimes.util.camera.CameraManager;

/**
 * A tap on the preview focuses the camera and shows the focus ring where the finger was lifted.
 */
public class PreviewTouchListener implements View.OnTouchListener {

    private final PhotoCameraActivity activity;

    public PreviewTouchListener(PhotoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Camera camera = CameraManager.getInstance().getCamera();
            if (camera != null) {
                camera.autoFocus(null);
            }
            activity.showFocusAnimation(event.getX(), event.getY());
        }
        return true;
    }
}
