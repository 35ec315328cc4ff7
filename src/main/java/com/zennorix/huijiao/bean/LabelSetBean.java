package com.zennorix.huijiao.bean;

import java.util.List;

/**
 * The labels given to a user: the user, and their labels now.
 */
public class LabelSetBean {
    private int userId;
    private List<ChatTag> chatTags;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<ChatTag> getChatTags() {
        return chatTags;
    }

    public void setChatTags(List<ChatTag> chatTags) {
        this.chatTags = chatTags;
    }
}
