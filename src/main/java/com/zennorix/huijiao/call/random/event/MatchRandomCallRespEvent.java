package com.zennorix.huijiao.call.random.event;

/**
 * The server's answer to a start of matching: how many users are online, and of them how many men
 * and women.
 */
public class MatchRandomCallRespEvent {
    public int onlineUserCount;
    public int maleCount;
    public int femaleCount;

    public MatchRandomCallRespEvent(int onlineUserCount, int maleCount, int femaleCount) {
        this.onlineUserCount = onlineUserCount;
        this.maleCount = maleCount;
        this.femaleCount = femaleCount;
    }
}
