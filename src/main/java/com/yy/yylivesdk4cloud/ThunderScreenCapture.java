package com.yy.yylivesdk4cloud;

import android.media.projection.MediaProjection;

/**
 * The screen as the video capture, through a MediaProjection the app got from the system.
 */
public class ThunderScreenCapture extends ThunderVideoCapture {

    private final MediaProjection mMediaProjection;
    private boolean mLandscape;
    private final ThunderVideoCaptureConfig mConfig = new ThunderVideoCaptureConfig();

    public ThunderScreenCapture(MediaProjection mediaProjection, boolean landscape) {
        mMediaProjection = mediaProjection;
        mLandscape = landscape;
    }

    public MediaProjection getMediaProjection() {
        return mMediaProjection;
    }

    public boolean isLandscap() {
        return mLandscape;
    }

    public void setIslandScape(boolean landscape) {
        mLandscape = landscape;
    }

    @Override
    public void startCapture(ThunderPublisher.IVideoPublisher videoPublisher) {
    }

    @Override
    public void stopCapture() {
    }

    @Override
    public ThunderVideoCaptureConfig getCaptureConfig() {
        return mConfig;
    }
}
