package com.yy.yylivesdk4cloud;

/**
 * The screen as the app's video source; the engine captures it itself.
 */
public class ScreenRecordSource extends ThunderCustomVideoSource {

    public ThunderScreenCapture mScreenCapture;

    public ScreenRecordSource(ThunderScreenCapture screenCapture) {
        mScreenCapture = screenCapture;
    }

    @Override
    public void onStart(ThunderPublisher.IVideoPublisher publisher) {
    }

    @Override
    public void onStop() {
    }
}
