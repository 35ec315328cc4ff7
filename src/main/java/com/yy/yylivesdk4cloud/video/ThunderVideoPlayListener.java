package com.yy.yylivesdk4cloud.video;

import android.content.Context;

import com.yy.videoplayer.render.VideoRenderNotify;
import com.yy.videoplayer.videoview.IVideoInfoCallback;

import java.util.ArrayList;

/**
 * Hands what the video player reports to the video engine: the first picture of a stream seen
 * and decoded pictures.
 */
public class ThunderVideoPlayListener implements IVideoInfoCallback {

    private final Context mContext;
    private final ThunderVideoEngineImp mEngine;

    public ThunderVideoPlayListener(Context context, ThunderVideoEngineImp engine) {
        mContext = context;
        mEngine = engine;
    }

    @Override
    public void onFirstFrameSeeNotify(long groupId, long streamId, long delayMs) {
        long now = System.currentTimeMillis();
        mEngine.onFirstFrameRenderNotify(streamId >> 32, now - delayMs, now - delayMs, now, 0);
        ArrayList<VideoRenderNotify> notifies = new ArrayList<>();
        notifies.add(new VideoRenderNotify(streamId, now));
        mEngine.onVideoRenderNotify(notifies);
    }

    @Override
    public void onDecodedFrameData(long uid, int width, int height, byte[] data, int size, long pts) {
        mEngine.onDecodedFrameData(uid, width, height, data, size, pts);
    }
}
