package com.zennorix.huijiao.bean;

import java.io.Serializable;

/**
 * The voice of a post: the stored file's name and type, and its length in milliseconds.
 */
public class DynamicVoice implements Serializable {
    private int userId;
    private long dynamicId;
    private String fileName;
    private int type;
    private int duration;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
