package com.zennorix.huijiao.bean;

import java.io.Serializable;

/**
 * A comment on a post (a reply when isReply is 1, to toUserId). userId, dynamicId and dynamicCreateOn name the post;
 * msgId is the comment's id: a local one (a timestamp) until the server gives its own. status: 0 sent, 1 sending,
 * 3 failed (kept to be sent again).
 */
public class DynamicReaction implements Serializable {
    private long msgId;
    private int userId;
    private long dynamicId;
    private long dynamicCreateOn;
    private int fromUserId;
    private String fromNickname;
    private String fromSmallUrl;
    private int toUserId;
    private String toNickname;
    private String content;
    private int isReply;
    private long createOn;
    private String sequence;
    private String fileName;
    private int duration;
    private int type;
    private DynamicVoice audio;
    private int praiseCount;
    private int isPraise;
    private int status;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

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

    public long getDynamicCreateOn() {
        return dynamicCreateOn;
    }

    public void setDynamicCreateOn(long dynamicCreateOn) {
        this.dynamicCreateOn = dynamicCreateOn;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getFromSmallUrl() {
        return fromSmallUrl;
    }

    public void setFromSmallUrl(String fromSmallUrl) {
        this.fromSmallUrl = fromSmallUrl;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsReply() {
        return isReply;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public long getCreateOn() {
        return createOn;
    }

    public void setCreateOn(long createOn) {
        this.createOn = createOn;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DynamicVoice getAudio() {
        return audio;
    }

    public void setAudio(DynamicVoice audio) {
        this.audio = audio;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
