package com.yy.ourtimes.entity.banner;

/**
 * 横幅: gzArea 0 is the carousel, 1 the single banner in the feed.
 */
public class Banner {
    private String picUrl;
    private String jumpUrl;
    private String title;
    private int gzArea;

    public String getPicUrl() { return picUrl; }
    public String getJumpUrl() { return jumpUrl; }
    public String getTitle() { return title; }
    public int getGzArea() { return gzArea; }
}
