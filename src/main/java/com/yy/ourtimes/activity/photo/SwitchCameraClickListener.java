package com.yy.ourtimes.activity.photo;

import android.hardware.Camera;
import android.view.View;

import com.yy.ourtimes.util.camera.CameraManager;

/**
 * Switches between the back (0) and the front (1) camera, when the phone has both.
 */
public class SwitchCameraClickListener implements View.OnClickListener {

    private final PhotoCameraActivity activity;

    public SwitchCameraClickListener(PhotoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        activity.cameraId = activity.cameraId == 0 ? 1 : 0;
        CameraManager.getInstance().openCamera(activity, activity, activity.cameraId);
    }
}
