package com.zennorix.huijiao.bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One message of a chat with a user, as kept on the device. Its chatMsgType tells its kind (1
 * text, 2 expression, 3 picture, 4 missed call, 7 call record, 8 team notice, 9 badge, 10 shared
 * post, 13 shared room, 14 voice, 15 text with a button, 16 text with two buttons, 17 master, 18
 * hint, 19 fate, 20/21 voice card, 1000 hint, 1001-1005 the app's own rows, 1101-1104 call
 * requests); state is 0 sending, 1 failed, 2 sent.
 */
public class ChatNote {

    /** The time label shows when a message comes this long after the one before it. */
    private static final long TIME_LABEL_GAP = 5 * 60 * 1000;

    private long id;
    private long chatMsgId;
    private int chatMsgType;
    private int fromUserId;
    private int toUserId;
    private String content;
    private String extension;
    private long timestamp;
    private int state = 2;
    private int tagId;
    private String tagName;
    private String headgearUrl;
    private boolean isMeUser;
    private int width;
    private int hight;
    private int uploadPercent;
    private boolean isVideoLive;

    /** The id the device's store keeps the message under. */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getChatMsgId() {
        return chatMsgId;
    }

    public void setChatMsgId(long chatMsgId) {
        this.chatMsgId = chatMsgId;
    }

    public int getChatMsgType() {
        return chatMsgType;
    }

    public void setChatMsgType(int chatMsgType) {
        this.chatMsgType = chatMsgType;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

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

    public String getHeadgearUrl() {
        return headgearUrl;
    }

    public void setHeadgearUrl(String headgearUrl) {
        this.headgearUrl = headgearUrl;
    }

    /** A message the user's other device sent: it was never sending here. */
    public boolean getIsMeUser() {
        return isMeUser;
    }

    public void setIsMeUser(boolean isMeUser) {
        this.isMeUser = isMeUser;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHight() {
        return hight;
    }

    public void setHight(int hight) {
        this.hight = hight;
    }

    public int getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(int uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public boolean getIsVideoLive() {
        return isVideoLive;
    }

    public void setIsVideoLive(boolean isVideoLive) {
        this.isVideoLive = isVideoLive;
    }

    /**
     * The time label of the message after one of the given time: null when it came within five
     * minutes of it; the time of day for today, with the date otherwise.
     */
    public String getTimeString(long previousTimestamp) {
        if (previousTimestamp != 0 && timestamp - previousTimestamp < TIME_LABEL_GAP) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }

    @Override
    public String toString() {
        return "ChatNote{chatMsgId=" + chatMsgId + ", chatMsgType=" + chatMsgType + ", fromUserId=" + fromUserId
                + ", toUserId=" + toUserId + ", content=" + content + ", state=" + state + "}";
    }
}
