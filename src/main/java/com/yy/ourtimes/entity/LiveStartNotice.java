package com.yy.ourtimes.entity;

/**
 * 直播开始/结束通知 (type 17): startingNow false means the live ended.
 */
public class LiveStartNotice {
    public int type;
    public String lid;
    public boolean startingNow;
    public long linkUid;
    public String linkNick;
    public String linkHeaderUrl;
    public long partialOrder;
}
