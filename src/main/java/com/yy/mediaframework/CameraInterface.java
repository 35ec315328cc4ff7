package com.yy.mediaframework;

import android.hardware.Camera;

import com.yy.mediaframework.utils.YMFLog;

/**
 * Holds the device camera the capture uses: opens the one of a facing and releases it.
 */
public class CameraInterface {

    /** How the preview frame rate is asked for: a range around the wanted rate, or a fixed rate. */
    public enum CameraResolutionMode {
        CAMERA_RESOLUTION_RANGE_MODE,
        CAMERA_RESOLUTION_FIXED_MODE
    }

    private static final CameraInterface INSTANCE = new CameraInterface();

    private Camera mCamera;
    private CameraUtils.CameraFacing mFacing;

    public static CameraInterface getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the camera of the facing, releasing one that is open; null when the device has none.
     */
    synchronized Camera openCamera(CameraUtils.CameraFacing facing) {
        releaseCamera();
        int wanted = facing == CameraUtils.CameraFacing.FacingFront
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                try {
                    mCamera = Camera.open(i);
                    mFacing = facing;
                } catch (RuntimeException e) {
                    YMFLog.error("CameraInterface", "open camera %d failed: %s", i, e.toString());
                }
                return mCamera;
            }
        }
        return null;
    }

    /** The facing of the open camera, null when none is open. */
    synchronized CameraUtils.CameraFacing getFacing() {
        return mCamera == null ? null : mFacing;
    }

    public synchronized void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
