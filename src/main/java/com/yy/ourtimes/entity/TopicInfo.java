package com.yy.ourtimes.entity;

/**
 * 话题; a theme topic also names the rank and bottom images its lives are decorated with.
 */
public class TopicInfo {
    private String title;
    private int liveCount;
    private boolean themeTopic;
    private String rank1Url;
    private String rank2Url;
    private String rank3Url;
    private String bottomUrl;

    public String getTitle() { return title; }
    public int getLiveCount() { return liveCount; }
    public boolean isThemeTopic() { return themeTopic; }
    public String getRank1Url() { return rank1Url; }
    public String getRank2Url() { return rank2Url; }
    public String getRank3Url() { return rank3Url; }
    public String getBottomUrl() { return bottomUrl; }
}
