package com.zennorix.huijiao.bean;

/**
 * A chat label: a word users give each other after a call ("温柔", "有趣"...), and how many gave it.
 */
public class ChatTag {
    private int tagId;
    private String tagName;
    private int count;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
