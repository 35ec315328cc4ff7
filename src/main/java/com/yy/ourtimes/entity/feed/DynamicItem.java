package com.yy.ourtimes.entity.feed;

/**
 * 发现页的动态.
 */
public class DynamicItem {
    public long uid;
    public String nick;
    public String headerUrl;
    public String content;
    public String picUrl;
    public String jumpUrl;
    public long createTime;
}
