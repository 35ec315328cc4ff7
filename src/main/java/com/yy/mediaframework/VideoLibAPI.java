package com.yy.mediaframework;

import com.yy.mediaframework.utils.YMFLog;

import android.content.Context;

/**
 * Sets the video framework up for an app.
 */
public class VideoLibAPI {

    private static final VideoLibAPI INSTANCE = new VideoLibAPI();

    public static VideoLibAPI instance() {
        return INSTANCE;
    }

    public void initVideoLib(long appId, long sceneId, Context appContext) {
        YYVideoSDK.getInstance().setAppContext(appContext.getApplicationContext() != null
                ? appContext.getApplicationContext() : appContext);
        YMFLog.info("VideoLibAPI", "initVideoLib appId:%d sceneId:%d", appId, sceneId);
    }
}
