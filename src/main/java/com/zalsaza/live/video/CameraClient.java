package com.zalsaza.live.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.zalsaza.live.gpuimage.adapter.DoublescreenRender;
import com.zalsaza.live.utils.YCLog;

import java.io.IOException;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The camera of a channel session. The media engine starts and switches it; the picture goes
 * through the GPU filter (DoublescreenRender) to the preview view and, while encoding, to the
 * hardware encoder. State changes are reported to the status listener.
 */
public class CameraClient {

    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;
    private static final int FRAME_RATE = 15;

    private final Context mContext;
    private final Handler mCallerHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile YCCameraStatusListener mStatusListener;

    private Camera mCamera;
    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int mCameraOrientation = 0;
    private volatile boolean mStarted = false;
    private boolean mTorch = false;

    private YCVideoPreview mPreview;
    private SurfaceHolder mSurfaceHolder;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private DoublescreenRender mRender;
    private GPUImageFilter mFilter = new GPUImageFilter();
    private boolean mGpuRender = true;
    private boolean mEncoding = false;
    private int mBitrate = 1000 * 1000;

    public CameraClient(Context context, Handler callerHandler) {
        mContext = context;
        mCallerHandler = callerHandler;
    }

    public void setStatusListener(YCCameraStatusListener listener) {
        mStatusListener = listener;
    }

    /**
     * Opens the camera of the given facing (Camera.CameraInfo.CAMERA_FACING_*) and starts its
     * preview; the preview view is made on the main thread and handed to the listener. Called by
     * the media engine.
     */
    public synchronized boolean startCamera(int facing) {
        if (!openCamera(facing)) {
            return false;
        }
        mMainHandler.post(() -> {
            if (!mStarted) {
                return;
            }
            mPreview = new YCVideoPreview(mContext, this);
            YCCameraStatusListener l = mStatusListener;
            if (l != null) {
                l.onPreviewCreated(mPreview);
                l.onPreviewStartSuccess();
            }
        });
        return true;
    }

    /**
     * Closes the camera and opens the one of the other facing, keeping the preview view. Called by
     * the media engine.
     */
    public synchronized boolean switchCamera(boolean toFront) {
        closeCamera();
        if (!openCamera(toFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK)) {
            return false;
        }
        if (mSurfaceHolder != null) {
            onPreviewSurfaceAvailable(mSurfaceHolder, mSurfaceWidth, mSurfaceHeight);
        }
        mMainHandler.post(() -> {
            YCCameraStatusListener l = mStatusListener;
            if (mStarted && l != null) {
                l.onPreviewStartSuccess();
            }
        });
        return true;
    }

    /** Closes the camera and its render; the listener hears that the preview stopped. */
    public synchronized void release() {
        boolean wasStarted = mStarted;
        closeCamera();
        releaseRender();
        YCCameraStatusListener l = mStatusListener;
        if (wasStarted && l != null) {
            mMainHandler.post(l::onPreviewStopped);
        }
    }

    public boolean isCameraStarted() {
        return mStarted;
    }

    public synchronized void setGPUImageFilter(GPUImageFilter filter) {
        mFilter = filter;
        if (mRender != null) {
            mRender.setParm(filter, isFront() ? 1 : 0);
        }
    }

    /** Whether the picture goes through the GPU filter (true) or straight to the preview. */
    public synchronized void switchRender3(boolean enable) {
        mGpuRender = enable;
    }

    public synchronized void startVideoEncoder() {
        mEncoding = true;
        if (mRender != null) {
            mRender.setRecordingEnabled(true, null);
        }
    }

    public synchronized void stopVideoEncoder() {
        mEncoding = false;
        if (mRender != null) {
            mRender.setRecordingEnabled(false, null);
        }
    }

    public synchronized void setBitrate(int bitrate) {
        mBitrate = bitrate;
        if (mRender != null) {
            mRender.setBitrate(bitrate / 1000, FRAME_RATE);
        }
    }

    public synchronized int getZoom() {
        return mCamera == null ? 0 : mCamera.getParameters().getZoom();
    }

    public synchronized int getMaxZoom() {
        return mCamera == null ? 0 : mCamera.getParameters().getMaxZoom();
    }

    public synchronized boolean isZoomSupported() {
        return mCamera != null && mCamera.getParameters().isZoomSupported();
    }

    /** Zooms to the given percent of the camera's maximum zoom. */
    public synchronized void setZoom(int valuePercent) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters p = mCamera.getParameters();
        if (p.isZoomSupported()) {
            int percent = Math.max(0, Math.min(100, valuePercent));
            p.setZoom(p.getMaxZoom() * percent / 100);
            mCamera.setParameters(p);
        }
    }

    public synchronized boolean setTorch(boolean on) {
        if (mCamera == null) {
            return false;
        }
        try {
            Camera.Parameters p = mCamera.getParameters();
            p.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(p);
            mTorch = on;
            return true;
        } catch (RuntimeException e) {
            YCLog.error(this, e);
            return false;
        }
    }

    public boolean getTorch() {
        return mTorch;
    }

    /** The render's camera texture is ready: the camera draws into it from now on. */
    public synchronized void cameraSTReady(SurfaceTexture texture) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewTexture(texture);
        } catch (IOException e) {
            YCLog.error(this, e);
            return;
        }
        texture.setOnFrameAvailableListener(t -> {
            DoublescreenRender render = mRender;
            if (render != null) {
                render.sendFrameAvailable();
            }
        });
        mCamera.startPreview();
    }

    /** The preview view's surface can be drawn on. */
    synchronized void onPreviewSurfaceAvailable(SurfaceHolder holder, int width, int height) {
        mSurfaceHolder = holder;
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        if (mCamera == null) {
            return;
        }
        if (!mGpuRender) {
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                YCLog.error(this, e);
            }
            return;
        }
        releaseRender();
        mRender = new DoublescreenRender(mCallerHandler, this, mCameraOrientation);
        mRender.setPrevPicSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
        mRender.setOutPicParm(PREVIEW_WIDTH, PREVIEW_HEIGHT, isFront(), mCameraOrientation);
        mRender.setParm(mFilter, isFront() ? 1 : 0);
        mRender.setBitrate(mBitrate / 1000, FRAME_RATE);
        mRender.handleSurfaceAvailable(holder, width, height);
        if (mEncoding) {
            mRender.setRecordingEnabled(true, null);
        }
    }

    synchronized void onPreviewSurfaceDestroyed() {
        mSurfaceHolder = null;
        releaseRender();
        DoublescreenRender.handleSurfaceTextureDestroy();
    }

    private boolean isFront() {
        return mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    private boolean openCamera(int facing) {
        int index = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            reportOpenFailed(facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? YCCameraStatusListener.FailReason.NO_FRONT_CAMERA
                    : YCCameraStatusListener.FailReason.NO_BACK_CAMERA, "no camera of facing " + facing);
            return false;
        }
        try {
            mCamera = Camera.open(index);
            Camera.Parameters p = mCamera.getParameters();
            p.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            mCamera.setParameters(p);
            mCamera.startPreview();
        } catch (RuntimeException e) {
            YCLog.error(this, e);
            closeCamera();
            reportOpenFailed(YCCameraStatusListener.FailReason.OPEN_CAMERA_FAILED, e.getMessage());
            return false;
        }
        mCameraFacing = facing;
        mCameraOrientation = info.orientation;
        mTorch = false;
        mStarted = true;
        YCLog.info(this, "camera %d (facing %d) started", index, facing);
        return true;
    }

    private void closeCamera() {
        mStarted = false;
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void releaseRender() {
        if (mRender != null) {
            mRender.release();
            mRender = null;
        }
    }

    private void reportOpenFailed(YCCameraStatusListener.FailReason reason, String message) {
        YCCameraStatusListener l = mStatusListener;
        if (l != null) {
            mMainHandler.post(() -> l.onOpenCameraFailed(reason, message));
        }
    }
}
