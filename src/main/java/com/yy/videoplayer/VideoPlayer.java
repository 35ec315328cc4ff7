package com.yy.videoplayer;

/**
 * Run-time figures of the streams the player plays, from its native part.
 */
public class VideoPlayer {

    public enum VideoPlayerInfoEnum {
        FRAME,
        RESOLUTION
    }

    private static final VideoPlayer INSTANCE = new VideoPlayer();

    public static VideoPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * FRAME: frames a second; RESOLUTION: width in the high and height in the low 16 bits.
     * 0 for a stream that is not played.
     */
    public long getPlayerInfo(long playId, VideoPlayerInfoEnum info) {
        return nativeGetPlayerInfo(playId, info.ordinal());
    }

    private static native long nativeGetPlayerInfo(long playId, int info);
}
