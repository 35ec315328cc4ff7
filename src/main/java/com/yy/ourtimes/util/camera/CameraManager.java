package com.yy.ourtimes.util.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.yy.androidlib.util.logging.Logger;

import java.io.IOException;

/**
 * 拍照用的相机 (the portrait camera, not the live one): opens a camera, shows its preview on a
 * surface, and stops and releases it.
 */
public class CameraManager {

    private static final String TAG = "CameraManager";
    private static final CameraManager INSTANCE = new CameraManager();

    public interface OnCameraOpenListener {
        void cameraHasOpened(boolean isOpenSuccessful);
    }

    private Camera camera;

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the camera cameraId (closing one open before); the listener hears whether it opened.
     */
    public void openCamera(Activity activity, OnCameraOpenListener listener, int cameraId) {
        release();
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Logger.warn(TAG, "open camera %d failed: %s", cameraId, e);
            camera = null;
        }
        if (listener != null) {
            listener.cameraHasOpened(camera != null);
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Logger.warn(TAG, "preview failed: %s", e);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
