package com.yy.mediaframework.stat;

import com.yy.mediaframework.VideoPublish;

/**
 * Statistics of the published video for the app's reports.
 */
public class VideoDataStat {

    private static final VideoDataStat INSTANCE = new VideoDataStat();

    public static VideoDataStat getInstance() {
        return INSTANCE;
    }

    /** The anchor's figures at the given time: frame rate, bitrate and encoded size. */
    public String getAnchorVideoData(long time) {
        VideoPublish p = VideoPublish.getInstance();
        int resolution = p.getVideoPublishInfo(VideoPublish.VideoPublishInfoEnum.RESOLUTION);
        return "time=" + time
                + "&fps=" + p.getVideoPublishInfo(VideoPublish.VideoPublishInfoEnum.FRAME)
                + "&bitrate=" + p.getVideoPublishInfo(VideoPublish.VideoPublishInfoEnum.BITRATE)
                + "&resolution=" + (resolution >> 16) + "x" + (resolution & 0xffff);
    }
}
