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
}
