package com.yy.mediaframework;

import android.hardware.Camera;

import com.yy.mediaframework.utils.YMFLog;

import java.util.List;

/**
 * The camera preview of a capture: opens the camera of a facing through CameraInterface and
 * previews at the size and frame rate asked for (or the nearest the camera has).
 */
public class YYCamera {

    private static final String TAG = "YYCamera";
    private static final YYCamera INSTANCE = new YYCamera();

    private int mWidth;
    private int mHeight;
    private int mFrameRate;
    private boolean mLandscape;
    private CameraInterface.CameraResolutionMode mMode;

    public static YYCamera getInstance() {
        return INSTANCE;
    }

    public synchronized boolean startPreview(int width, int height, int frameRate, CameraUtils.CameraFacing facing,
                                             boolean landscape, CameraInterface.CameraResolutionMode mode) {
        mWidth = width;
        mHeight = height;
        mFrameRate = frameRate;
        mLandscape = landscape;
        mMode = mode;
        Camera camera = CameraInterface.getInstance().openCamera(facing);
        if (camera == null) {
            YMFLog.error(TAG, "no camera of facing %s", facing);
            return false;
        }
        try {
            Camera.Parameters p = camera.getParameters();
            Camera.Size size = nearestSize(p.getSupportedPreviewSizes(), landscape ? width : height, landscape ? height : width);
            if (size != null) {
                p.setPreviewSize(size.width, size.height);
            }
            if (mode == CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_FIXED_MODE) {
                p.setPreviewFrameRate(frameRate);
            }
            camera.setParameters(p);
            camera.setDisplayOrientation(landscape ? 0 : 90);
            camera.startPreview();
        } catch (RuntimeException e) {
            YMFLog.error(TAG, "start preview failed: %s", e.toString());
            CameraInterface.getInstance().releaseCamera();
            return false;
        }
        YMFLog.info(TAG, "preview %dx%d@%d %s", width, height, frameRate, facing);
        return true;
    }

    /** Reopens the camera with new preview settings. */
    public synchronized boolean changePreviewParameter(int width, int height, int frameRate, CameraUtils.CameraFacing facing,
                                                       boolean landscape, CameraInterface.CameraResolutionMode mode) {
        return startPreview(width, height, frameRate, facing, landscape, mode);
    }

    public synchronized void stopPreview() {
        CameraInterface.getInstance().releaseCamera();
    }

    /** Turns to the camera of the other facing with the same settings. */
    public synchronized boolean switchCamera() {
        CameraUtils.CameraFacing facing = getCameraFacing();
        if (facing == null) {
            return false;
        }
        CameraUtils.CameraFacing other = facing == CameraUtils.CameraFacing.FacingFront
                ? CameraUtils.CameraFacing.FacingBack : CameraUtils.CameraFacing.FacingFront;
        return startPreview(mWidth, mHeight, mFrameRate, other, mLandscape, mMode);
    }

    /** The facing of the open camera, null when none is open. */
    public CameraUtils.CameraFacing getCameraFacing() {
        return CameraInterface.getInstance().getFacing();
    }

    private static Camera.Size nearestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size s : sizes) {
            long diff = Math.abs((long) s.width * s.height - (long) width * height);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return best;
    }
}
