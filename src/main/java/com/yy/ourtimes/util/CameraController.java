package com.yy.ourtimes.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalsaza.live.YCMedia;
import com.zalsaza.live.YCMediaRequest;
import com.zalsaza.live.video.YCCameraStatusListener;
import com.zalsaza.live.video.YCVideoPreview;
import com.yy.androidlib.util.logging.Logger;

import java.lang.ref.WeakReference;

//camera control
public enum CameraController implements YCCameraStatusListener {
    /**
     * Single shared controller for the camera; every call goes through the one YCMedia instance,
     * so state here is process-wide.
     */
    INSTANCE;

    private static final String TAG = "CameraController";

    /**
     * Held weakly so a registered screen can still be collected; callers must check get() for null
     * before use.
     */
    WeakReference<YCCameraStatusListener> statusListener;
    /**
     * isRunning is never set true in this class; only the posted preview tasks can flip it, so
     * switch, torch and filter calls are ignored until then.
     */
    boolean isRunning = false, isStopped = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setStatusListener(YCCameraStatusListener statusListener) {
        // Registers this enum, not the caller, with YCMedia, so callbacks arrive here and are
        // forwarded to the weakly held listener.
        YCMedia.getInstance().setCameraStatusListener(this);
        this.statusListener = new WeakReference<>(statusListener);
    }

    public void removeStatusListener(YCCameraStatusListener statusListener) {
        // Clears only when the given listener is the current one, so a stale screen cannot remove
        // a newer screen's listener.
        if (this.statusListener != null && this.statusListener.get() == statusListener) {
            this.statusListener = null;
        }
    }

    public void startCamera(int cameraId) {
        Logger.info(TAG, "start camera: %s, state: %b", cameraId, isRunning);
        // Guards against a second start while a preview is running; isStopped is cleared so later
        // callbacks are not treated as belonging to a stop.
        if (!isRunning) {
            Logger.info(TAG, "do start camera: %d", cameraId);
            isStopped = false;
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStartCamera(cameraId));
        }
    }

    public void stopCamera() {
        Logger.info(TAG, "do stop camera, state: %b", isRunning);
        // State is cleared before the request so calls made right after stop are ignored even if
        // the stop completes later.
        isRunning = false;
        isStopped = true;
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStopCamera());
    }

    public void pauseCamera() {
        Logger.info(TAG, "do pause camera, state: %b", isRunning);
        isRunning = false;
        isStopped = true;
        YCMedia.getInstance().onPauseCamera();
    }

    public boolean switchCamera(int cameraId) {
        boolean r = isRunning;
        Logger.info(TAG, "switch camera to: %d, %b", cameraId, isRunning);
        if (isRunning) {
            // Marked not running until the new preview reports back, so a second switch during the
            // change is refused.
            isRunning = false;
            Logger.info(TAG, "do switch camera to: %d", cameraId);
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSwitchCamera(cameraId));
        }
        // Returns whether the request was sent, not whether the switch succeeded.
        return r;
    }

    public boolean toggleFlashLight(boolean isOn) {
        boolean r = isRunning;
        Logger.info(TAG, "toggle flash light: %b, %b", isOn, isRunning);
        if (isRunning) {
            Logger.info(TAG, "do toggle flash light: %b", isOn);
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCChangeTorchMode(isOn));
        }
        return r;
    }

    public boolean toggleFilter(boolean isBeauty, Context context) {
        boolean r = isRunning;
        Logger.info(TAG, "toggle filter: %b, %b", isBeauty, isRunning);
        if (isRunning) {
            Logger.info(TAG, "do toggle filter: %b", isBeauty);
            if (!isBeauty) {
                YCMedia.getInstance().setGPUImageFilter(GPUImageFilterTools.createDefaultFilter());
            } else {
                YCMedia.getInstance().setGPUImageFilter(GPUImageFilterTools.createFilterForType(context, GPUImageFilterTools.FilterType.BEAUTY));
            }
        }
        return r;
    }

    @Override
    public void onPreviewCreated(final YCVideoPreview preview) {
        Logger.info(TAG, "on preview created: %s", preview);
        // Callbacks may come from a media thread; each is posted to the main looper so listeners
        // and state change on the UI thread.
        mainHandler.post(new PreviewCreatedTask(this, preview));
    }

    @Override
    public void onPreviewStartSuccess() {
        Logger.info(TAG, "on preview start success");
        mainHandler.post(new PreviewStartSuccessTask(this));
    }

    @Override
    public void onPreviewStartFailed() {
        Logger.info(TAG, "on preview start failed");
        mainHandler.post(new PreviewStartFailedTask(this));
    }

    @Override
    public void onPreviewStopped() {
        Logger.info(TAG, "on preview stopped");
        mainHandler.post(new PreviewStoppedTask(this));
    }

    @Override
    public void onOpenCameraFailed(final FailReason reason, final String message) {
        Logger.info(TAG, "on open camera failed, reason: %s, message: %s", reason, message);
        mainHandler.post(new OpenCameraFailedTask(this, reason, message));
    }

    @Override
    public void onVideoRecordStarted() {
        Logger.info(TAG, "on video record started");
        mainHandler.post(new VideoRecordStartedTask(this));
    }

    @Override
    public void onVideoRecordStopped() {
        Logger.info(TAG, "on video record stopped");
        mainHandler.post(new VideoRecordStoppedTask(this));
    }
}
