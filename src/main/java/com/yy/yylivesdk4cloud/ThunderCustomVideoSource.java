package com.yy.yylivesdk4cloud;

/**
 * A video source of the app: it is started with the publisher it pushes its frames to.
 */
public abstract class ThunderCustomVideoSource {

    public abstract void onStart(ThunderPublisher.IVideoPublisher publisher);

    public abstract void onStop();
}
