package com.zennorix.huijiao.hotline.room.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * An expression users send to a room: its config (id, name, the still icon and the animation
 * shown on the sender's seat).
 */
public class ExpressionInfo {

    public static class EmotionConfig {
        private int id;
        private String name;
        private String iconUrl;
        private String gifUrl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getGifUrl() {
            return gifUrl;
        }
    }

    private final EmotionConfig emotionConfig = new EmotionConfig();

    public static ExpressionInfo fromJson(JSONObject json) {
        ExpressionInfo info = new ExpressionInfo();
        info.emotionConfig.id = json.getIntValue("id");
        info.emotionConfig.name = json.getString("name");
        info.emotionConfig.iconUrl = json.getString("iconUrl");
        info.emotionConfig.gifUrl = json.getString("gifUrl");
        return info;
    }

    public EmotionConfig getEmotionConfig() {
        return emotionConfig;
    }
}
