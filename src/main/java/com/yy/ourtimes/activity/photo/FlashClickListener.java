package com.yy.ourtimes.activity.photo;

import android.hardware.Camera;
import android.view.View;

import com.yy.ourtimes.R;
import com.yy.ourtimes.util.camera.CameraManager;

/**
 * Turns the flash on or off for the next picture; the button shows which.
 */
public class FlashClickListener implements View.OnClickListener {

    private final PhotoCameraActivity activity;
    private boolean flashOn;

    public FlashClickListener(PhotoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Camera camera = CameraManager.getInstance().getCamera();
        if (camera == null) {
            return;
        }
        flashOn = !flashOn;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        activity.flashView.setImageResource(flashOn ? R.drawable.camera_flashlight_on : R.drawable.camera_flashlight_off);
    }
}
