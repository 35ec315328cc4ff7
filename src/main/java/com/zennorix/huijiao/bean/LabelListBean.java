package com.zennorix.huijiao.bean;

import java.util.List;

/**
 * The labels a user may give after a call.
 */
public class LabelListBean {
    private List<ChatTag> chatTags;

    public List<ChatTag> getChatTags() {
        return chatTags;
    }

    public void setChatTags(List<ChatTag> chatTags) {
        this.chatTags = chatTags;
    }
}
