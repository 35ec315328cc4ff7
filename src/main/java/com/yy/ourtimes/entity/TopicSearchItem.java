package com.yy.ourtimes.entity;

/**
 * 话题搜索结果.
 */
public class TopicSearchItem {
    public String title;
    public int liveCount;
}
