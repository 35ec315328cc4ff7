package com.yy.yylivesdk4cloud;

/**
 * The device camera as the video capture. The video engine drives it; the app can watch each
 * camera texture through the data callback.
 */
public class ThunderDefaultCamera extends ThunderVideoCapture {

    /** Sees each camera texture and hands back the one to encode. */
    public interface CameraDataCallback {
        int onTextureCallback(int textureId, int width, int height);
    }

    private ThunderPreviewConfig mConfig = new ThunderPreviewConfig();
    private CameraDataCallback mCameraDataCallback;

    @Override
    public void startCapture(ThunderPublisher.IVideoPublisher videoPublisher) {
    }

    @Override
    public void stopCapture() {
    }

    /** A ThunderPreviewConfig. */
    @Override
    public ThunderVideoCaptureConfig getCaptureConfig() {
        return mConfig;
    }

    public void setCaptureConfig(ThunderPreviewConfig config) {
        mConfig = config;
    }

    public CameraDataCallback getCameraDataCallback() {
        return mCameraDataCallback;
    }

    public void setCameraDataCallback(CameraDataCallback callback) {
        mCameraDataCallback = callback;
    }
}
