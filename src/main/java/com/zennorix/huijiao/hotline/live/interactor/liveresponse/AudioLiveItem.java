package com.zennorix.huijiao.hotline.live.interactor.liveresponse;

/**
 * A live room as the live lists give it: the room, its host and how many are in it.
 */
public class AudioLiveItem {

    private int liveId;
    private int hostUserId;
    private String hostNickname;
    private String hostSmallUrl;
    private String title;
    private int userCount;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getHostUserId() {
        return hostUserId;
    }

    public void setHostUserId(int hostUserId) {
        this.hostUserId = hostUserId;
    }

    public String getHostNickname() {
        return hostNickname;
    }

    public void setHostNickname(String hostNickname) {
        this.hostNickname = hostNickname;
    }

    public String getHostSmallUrl() {
        return hostSmallUrl;
    }

    public void setHostSmallUrl(String hostSmallUrl) {
        this.hostSmallUrl = hostSmallUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
