package com.yy.videoplayer.videoview;

/**
 * Hears about the videos the player shows: the first picture seen and decoded pictures.
 */
public interface IVideoInfoCallback {

    void onFirstFrameSeeNotify(long groupId, long streamId, long delayMs);

    void onDecodedFrameData(long uid, int width, int height, byte[] data, int size, long pts);
}
