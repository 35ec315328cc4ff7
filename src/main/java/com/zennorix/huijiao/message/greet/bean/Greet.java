package com.zennorix.huijiao.message.greet.bean;

/**
 * A greeting another user sent, possibly in answer to one of the user's moods (moodKey).
 */
public class Greet {
    private long chatMsgId;
    private int fromUserId;
    private String nickname;
    private String content;
    private String moodKey;

    public long getChatMsgId() {
        return chatMsgId;
    }

    public void setChatMsgId(long chatMsgId) {
        this.chatMsgId = chatMsgId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMoodKey() {
        return moodKey;
    }

    public void setMoodKey(String moodKey) {
        this.moodKey = moodKey;
    }
}
