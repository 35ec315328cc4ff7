package com.zennorix.huijiao.hotline.room.bean;

/**
 * A user's voice card: a short recording that introduces the user, with its description.
 */
public class VoiceCard {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private long userId;
    private int cardGroup;
    private String groupName;
    private String audioUrl;

    /** The user whose card it is. */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /** The group (kind) of voice the card is of, and its name ("温柔御姐音"...). */
    public int getCardGroup() {
        return cardGroup;
    }

    public void setCardGroup(int cardGroup) {
        this.cardGroup = cardGroup;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /** Where the recording is. */
    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    private String text;
    private long duration;
    private String from;

    /** The text sent with the card, or instead of it when it has no recording. */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The recording's length in milliseconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Where the card was found, as the chat tells it. */
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
