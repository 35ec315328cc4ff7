/*
 * Hosts the camera preview run by the CameraController singleton and wires the filter, flash and
 * camera-switch controls to it. init must run first, registering this view as the controller's
 * status listener; until then startCamera, stopCamera, switchCamera and restartCamera do nothing,
 * and unInit undoes it. Starting is deferred by posting startCameraTask 200 ms later, and the
 * stop, pause, reset and unInit paths cancel that post. The controller's callbacks swap the
 * preview in or out, re-apply filter and flash, or fall back to the back camera.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.zalsaza.live.YCConstant;
import com.zalsaza.live.video.YCCameraStatusListener;
import com.zalsaza.live.video.YCVideoPreview;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.statistics.LiveStatHelper.FilterFrom;
import com.yy.ourtimes.util.CameraController;
import com.yy.ourtimes.util.GPUImageFilterTools.FilterType;
import com.yy.ourtimes.util.ToastUtils;

public class VideoPreviewLayout extends FrameLayout implements YCCameraStatusListener{

    private static final String TAG = "VideoPreview";
    
    private OpenCameraFailedListener mListener;
    private YCVideoPreview videoPreview;
    /**
     * Placeholder surface added at construction and removed when the first real preview is
     * attached. It is not added back after the preview stops.
     */
    private SurfaceView emptyView;
    
    private ConfirmCheckToggleButton filterToggle;
    private ConfirmCheckToggleButton flashLightToggle;
    
    private FilterFrom filterFrom;

    /**
     * The camera in use or about to start. startCameraTask reads it when it runs, not when it is
     * posted.
     */
    int cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private FilterType initFilterType = FilterType.BEAUTY;

    /**
     * Set when opening reports NO_FRONT_CAMERA and never cleared here, not even by reset. It keeps
     * switchCamera from leaving the back camera.
     */
    private boolean hasNoFrontCamera = false;
    
    //是否初始化
    boolean isInited = false;
    
    private Runnable startCameraTask = new Runnable() {

        @Override
        public void run() {
            CameraController.INSTANCE.startCamera(cameraType);
        }
    };

    public VideoPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmptyView(context);
    }
    
    public VideoPreviewLayout(Context context) {
        super(context);
        addEmptyView(context);
    }
    
    private void addEmptyView(Context context) {
        emptyView = new SurfaceView(context);
        addView(emptyView);
    }

    /**
     * The toggles and noCameraView may be null, and their wiring is then skipped. liveToggle is
     * read by the listeners whenever they fire. While it is checked, filter and flash changes are
     * reverted and the camera cannot be switched.
     */
    public void init(final ToggleButton liveToggle, ConfirmCheckToggleButton filterToggle, 
            ConfirmCheckToggleButton flashLightToggle, View cameraToggle, 
            View noCameraView, FilterType initFilter, boolean isFilterChecked, FilterFrom filterFrom) {
        
        this.filterFrom = filterFrom;
        this.filterToggle = filterToggle;
        this.flashLightToggle = flashLightToggle;
        
        // A null or NONE initial filter falls back to BEAUTY.
        if (null != initFilter && initFilter != FilterType.NONE) {
            initFilterType = initFilter;
        } else {
        	initFilterType = FilterType.BEAUTY;
        }
        
        CameraController.INSTANCE.setStatusListener(this);

        if (null != filterToggle) {
            filterToggle.forceSetChecked(isFilterChecked);
            filterToggle.setConfirmCheckListener(new ConfirmCheckToggleButton.ToggleConfirmCheckListener() {
                @Override
                public void onToggleConfirmCheck(ConfirmCheckToggleButton toggle) {
                    // While streaming, the change is undone: the check detaches itself, flips the
                    // toggle back with forceSetChecked, reattaches, then tells the user the toggle
                    // is disabled live.
                    if (liveToggle.isChecked()) {
                        toggle.removeConfirmCheckListener();
                        toggle.forceSetChecked(!toggle.isChecked());
                        toggle.setConfirmCheckListener(this);
                        ToastUtils.show(getContext(), R.string.filter_toggle_disable_when_streaming);
                    }
                }
            });
            
            filterToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton,
                        boolean isChecked) {
                	boolean isSuccess;
                	// Statistics are recorded only when the controller accepts the change.
                	isSuccess = CameraController.INSTANCE.toggleFilter(isChecked, VideoPreviewLayout.this.getContext());
                    if (isSuccess) {
                    	LiveStatHelper.INSTANCE.statToggleFilter(isChecked, filterFrom);
                    }
                }
            });
        }
        
        if (null != flashLightToggle) {
            flashLightToggle.setConfirmCheckListener(new ConfirmCheckToggleButton.ToggleConfirmCheckListener() {
                @Override
                public void onToggleConfirmCheck(ConfirmCheckToggleButton toggle) {
                    if (liveToggle.isChecked()) {
                        toggle.removeConfirmCheckListener();
                        toggle.forceSetChecked(!toggle.isChecked());
                        toggle.setConfirmCheckListener(this);
                        ToastUtils.show(getContext(), R.string.filter_toggle_disable_when_streaming);
                    }
                }
            });
            
            flashLightToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    boolean isSuccess;
                    isSuccess = CameraController.INSTANCE.toggleFlashLight(isChecked);
                    if (isSuccess) {
                    	LiveStatHelper.INSTANCE.statToggleFlashLight(isChecked, filterFrom);;
                    }
                }
            });
            
            // Hidden at first because the view starts on the front camera; updateFlashLightToggle
            // shows it for the back camera.
            flashLightToggle.setVisibility(View.GONE);
        }
        
        if (null != noCameraView) {
            noCameraView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (liveToggle.isChecked()) {
                        ToastUtils.show(getContext(), R.string.toast_can_not_switch_camera);
                    } else {
                    	switchCamera();
                    	// cameraType is read after the switch, so the stat gets the new camera on
                    	// success and the unchanged one on failure.
                    	LiveStatHelper.INSTANCE.statSwitchCamera(cameraType, filterFrom);
                    }
                }
            });
        }
        
        // Set last; until here the camera methods guarded by isInited ignore calls.
        isInited = true;
    }
    
    /**
     * Acts only after init. It stops controller callbacks, cancels a pending start, stops the
     * camera and clears isInited so init can be run again.
     */
    public void unInit() {
        if (isInited) {
            CameraController.INSTANCE.removeStatusListener(this);
            removeCallbacks(startCameraTask);
            CameraController.INSTANCE.stopCamera();
            isInited = false;
        }
    }

    /**
     * Drops the placeholder on first use, then attaches the preview and records it, which makes
     * isReady true.
     */
    private void setVideoPreview(YCVideoPreview preview) {
        if (null != emptyView) {
            removeView(emptyView);
            emptyView = null;
        }
        preview.setVisibility(View.VISIBLE);
        addView(preview);
        videoPreview = preview;
    }
    
    /**
     * Clearing the children also drops videoPreview, so isReady turns false when onPreviewStopped
     * calls this.
     */
    @Override
    public void removeAllViews() {
        super.removeAllViews();
        videoPreview = null;
    }

    @Override
    public void onPreviewCreated(YCVideoPreview preview) {
        Logger.info(TAG, "on preview created: %s", preview);
        if (preview != null) {
            preview.setScaleMode(YCConstant.ScaleMode.ClipToBounds);
            setVideoPreview(preview);
        }
    }

    @Override
    public void onPreviewStartSuccess() {
        Logger.info(TAG, "on preview start success");
        
        // Re-applies the toggle states to the newly started preview. The filter comes back if its
        // toggle is checked, and the flash only on the back camera with its toggle checked.
        if (null != filterToggle && filterToggle.isChecked()) {
            CameraController.INSTANCE.toggleFilter(true, getContext());
        }
        
        if (cameraType == Camera.CameraInfo.CAMERA_FACING_BACK 
                && (null != flashLightToggle && flashLightToggle.isChecked())) {
            CameraController.INSTANCE.toggleFlashLight(true);
        }
    }

    @Override
    public void onPreviewStartFailed() {
        Logger.error(TAG, "on preview start failed");
    }

    @Override
    public void onPreviewStopped() {
        removeAllViews();
        Logger.info(TAG, "on preview stop");
    }

    @Override
    public void onOpenCameraFailed(FailReason failReason, String msg) {
        Logger.error(TAG, "on open camera failed, reason: %s, message: %s", failReason, msg);
        
        // A missing front camera while front was wanted switches straight to the back camera and
        // returns, with no listener call or toast. Any other failure, including a missing front
        // camera reported while already on the back one, reaches the listener and, inside a
        // FragmentActivity, a toast.
        if (failReason == FailReason.NO_FRONT_CAMERA) {
            hasNoFrontCamera = true;
            //没有front camera
            if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                setCameraType(Camera.CameraInfo.CAMERA_FACING_BACK);
                CameraController.INSTANCE.stopCamera();
                CameraController.INSTANCE.startCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
                return;
            }
        }
        
        if (null != mListener) {
            mListener.onOpenCameraFailed();
        }
        
        //display error msg
        if (getContext() instanceof FragmentActivity) {
            ToastUtils.showOpenCameraFailed((FragmentActivity)this.getContext());
        }
    }

    @Override
    public void onVideoRecordStarted() {
        Logger.info(TAG, "on video record started");
    }

    @Override
    public void onVideoRecordStopped() {
        Logger.info(TAG, "on video record stopped");
    }
    
    public void startFrontCamera() {
        startCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * Sets the type now, so the flash toggle updates at once, but opens the camera only when
     * startCameraTask runs 200 ms later.
     */
    public void startCamera(int type) {
        if (isInited) {
            setCameraType(type);
            postDelayed(startCameraTask, 200);
        }
    }
    
    private void setCameraType(int type) {
        cameraType = type;
        updateFlashLightToggle();
    }

    public void stopCamera() {
        if (isInited) {
            removeCallbacks(startCameraTask);
            CameraController.INSTANCE.stopCamera();
        }
    }
    
    /**
     * Not guarded by isInited, unlike stopCamera.
     */
    public void pauseCamera() {
        removeCallbacks(startCameraTask);
        CameraController.INSTANCE.pauseCamera();
    }
    
    public boolean switchCamera() {
        boolean isSuc = false;
        if (isInited) {
            // Refuses only when on the back camera with no front camera known. Otherwise
            // cameraType and the flash toggle change only if the controller reports success, and
            // that result is returned.
            if (cameraType != Camera.CameraInfo.CAMERA_FACING_BACK || !hasNoFrontCamera) {
                int anotherCameraType = getOtherCameraType(cameraType);
                isSuc = CameraController.INSTANCE.switchCamera(anotherCameraType);
                if (isSuc) {
                    setCameraType(anotherCameraType);
                }
            } else {
                Logger.info(TAG, "can not switch camera for no front camera");
            }
        }
        return isSuc;
    }

    /**
     * Any value other than the front-facing constant maps to front.
     */
    private int getOtherCameraType(int cameraId) {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
    
    private void updateFlashLightToggle() {
        if (null != flashLightToggle) {
            // Moving to the front camera unchecks and hides the flash; the back camera only shows
            // it, keeping its checked state.
            if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                flashLightToggle.forceSetChecked(false);
                flashLightToggle.setVisibility(View.GONE);
            } else {
                flashLightToggle.setVisibility(View.VISIBLE);
            }
        }
    }
    
    public int getCameraType() {
        return cameraType;
    }
    
    public FilterType getFilterType() {
    	// Returns BEAUTY whatever filter init was given; getIsFilterOn reports whether the filter
    	// is on.
    	return FilterType.BEAUTY;
    }
    
    public boolean getIsFilterOn() {
        return (null != filterToggle && filterToggle.isChecked());
    }
    
    public void restartCamera() {
        if (isInited) {
            // The type is read before stopCamera cancels any pending start, then startCamera posts
            // a fresh start with it.
            int type = getCameraType();
            stopCamera();
            startCamera(type);
        }
    }
    
    public void reset() {
        removeCallbacks(startCameraTask);
        resetControls();
    }
    
    /**
     * Sets cameraType directly instead of through setCameraType and hides the flash toggle itself.
     * It does not stop the camera, clear hasNoFrontCamera or change isInited.
     */
    public void resetControls() {
        cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
        
        if (null != filterToggle) {
            filterToggle.setChecked(true);
        }
        
        if (null != flashLightToggle) {
            flashLightToggle.setChecked(false);
            flashLightToggle.setVisibility(View.GONE);
        }
    }
    
    /**
     * True from the first attached preview until removeAllViews runs.
     */
    public boolean isReady() {
        return videoPreview != null;
    }
    
    public boolean isInited() {
        return isInited;
    }
    
    public void setListener(OpenCameraFailedListener listener) {
        this.mListener = listener;
    }
    
    public interface OpenCameraFailedListener {
        public void onOpenCameraFailed();
        
    }
}
