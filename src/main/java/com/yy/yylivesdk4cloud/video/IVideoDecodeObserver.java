package com.yy.yylivesdk4cloud.video;

/**
 * Gets the decoded pictures (I420) of a remote user's video.
 */
public interface IVideoDecodeObserver {

    void onVideoDecodeFrame(long uid, int width, int height, byte[] data, int dataSize, long pts);
}
