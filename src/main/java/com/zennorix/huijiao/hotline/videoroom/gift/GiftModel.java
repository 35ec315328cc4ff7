package com.zennorix.huijiao.hotline.videoroom.gift;

import com.alibaba.fastjson.JSONObject;

/**
 * The gifts of rooms.
 */
public class GiftModel {

    /** A plain gift. */
    public static final int TYPE_NORMAL = 0;
    /** An AR gift: its effect is drawn over the video by the effect engine. */
    public static final int TYPE_AR = 1;

    /**
     * A gift the room offers: id, name, icon, price in coins, its kind (TYPE_NORMAL, TYPE_AR), the
     * address of an AR gift's effect file, and its place in the gift list (positon).
     */
    public static class GiftItemData {
        private int id;
        private String name;
        private String iconUrl;
        private int price;
        private int type;
        private String effectUrl;
        private int positon;

        public static GiftItemData fromJson(JSONObject json) {
            GiftItemData gift = new GiftItemData();
            gift.id = json.getIntValue("id");
            gift.name = json.getString("name");
            gift.iconUrl = json.getString("iconUrl");
            gift.price = json.getIntValue("price");
            gift.type = json.getIntValue("type");
            gift.effectUrl = json.getString("effectUrl");
            return gift;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getPrice() {
            return price;
        }

        public int getType() {
            return type;
        }

        public boolean isArGift() {
            return type == TYPE_AR;
        }

        public String getEffectUrl() {
            return effectUrl;
        }

        public int getPositon() {
            return positon;
        }

        public void setPositon(int positon) {
            this.positon = positon;
        }
    }
}
