package com.zennorix.huijiao.bean;

/**
 * A random call the user had: with whom, when it began (ms) and how long it lasted (as shown,
 * mm:ss).
 */
public class RandomCallRecord {
    private int targetUserId;
    private long beginTime;
    private String callTime;

    public RandomCallRecord() {
    }

    public RandomCallRecord(int targetUserId, long beginTime, String callTime) {
        this.targetUserId = targetUserId;
        this.beginTime = beginTime;
        this.callTime = callTime;
    }

    public int getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }
}
