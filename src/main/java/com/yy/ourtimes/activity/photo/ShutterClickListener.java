package com.yy.ourtimes.activity.photo;

import android.hardware.Camera;
import android.view.View;

import com.yy.ourtimes.util.camera.CameraManager;

/**
 * The shutter: the open camera takes a picture, handed to the screen's picture callback.
 */
public class ShutterClickListener implements View.OnClickListener {

    private final PhotoCameraActivity activity;

    public ShutterClickListener(PhotoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Camera camera = CameraManager.getInstance().getCamera();
        if (camera != null) {
            camera.takePicture(null, null, activity.pictureCallback);
        }
    }
}
