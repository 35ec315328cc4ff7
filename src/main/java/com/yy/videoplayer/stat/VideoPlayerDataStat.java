package com.yy.videoplayer.stat;

/**
 * Statistics of the watched video for the app's reports.
 */
public class VideoPlayerDataStat {

    private static final VideoPlayerDataStat INSTANCE = new VideoPlayerDataStat();

    public static VideoPlayerDataStat getInstance() {
        return INSTANCE;
    }

    /**
     * The audience figures reported at the given time; only the time is gathered here.
     */
    public String getAudienceVideoData(long time) {
        return "time=" + time;
    }
}
