package com.yy.ourtimes.entity;

/**
 * 直播回放.
 */
public class ReplayInfo {
    public String lid;
    public String title;
    public String url;
    public String frontCoverUrl;
    public long startTime;
    public long duration;
    public int totalGuestCount;
}
