package com.zennorix.huijiao.hotline.videoroom.refactor;

/**
 * What the app knows of the room the user is entering or is in.
 */
public class RoomData {

    private static final RoomData instance = new RoomData();

    /**
     * Where the user entered the room from (a LiveSrcStat value), for statistics.
     */
    private int liveEnterSrc;

    public static RoomData getInstance() {
        return instance;
    }

    public int getLiveEnterSrc() {
        return liveEnterSrc;
    }

    public void setLiveEnterSrc(int liveEnterSrc) {
        this.liveEnterSrc = liveEnterSrc;
    }
}
