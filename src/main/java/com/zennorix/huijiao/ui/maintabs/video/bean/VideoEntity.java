/*
 * One row of the video list: a video row holds videoInfo, a banner row holds banner, and viewType
 * says which one, the adapter choosing its provider by it. requestRecommendRooms copies position
 * from an on-screen row when a room's liveId matches. toString prints only the liveId, for the log
 * lines.
 */
package com.zennorix.huijiao.ui.maintabs.video.bean;

public class VideoEntity {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_BANNER = 1;

    public int viewType;
    public RecommandLivingList videoInfo;
    public VideoBanner banner;
    public int position;
    public boolean isActive = true;

    public VideoEntity(int viewType, RecommandLivingList videoInfo) {
        this.viewType = viewType;
        this.videoInfo = videoInfo;
    }

    public VideoEntity(int viewType, VideoBanner banner) {
        this.viewType = viewType;
        this.banner = banner;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    @Override
    public String toString() {
        return "{liveId = " + videoInfo.liveId + "} ";
    }
}
