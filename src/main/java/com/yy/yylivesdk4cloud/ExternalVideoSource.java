package com.yy.yylivesdk4cloud;

/**
 * Makes an app's video source the video capture: starting the capture starts the source with
 * the publisher.
 */
public class ExternalVideoSource extends ThunderVideoCapture {

    private final ThunderCustomVideoSource mSource;
    private final ThunderVideoCaptureConfig mConfig = new ThunderVideoCaptureConfig();

    public ExternalVideoSource(ThunderCustomVideoSource source) {
        mSource = source;
    }

    @Override
    public void startCapture(ThunderPublisher.IVideoPublisher videoPublisher) {
        mSource.onStart(videoPublisher);
    }

    @Override
    public void stopCapture() {
        mSource.onStop();
    }

    @Override
    public ThunderVideoCaptureConfig getCaptureConfig() {
        return mConfig;
    }
}
