package com.zennorix.huijiao.areffect;

import com.alibaba.fastjson.JSONObject;

/**
 * A magic effect of the video preview: its id, icon, the address of its effect file, and where it
 * stands on this phone (0 not downloaded, 1 downloading, 2 downloaded); position is its row in the
 * effects grid.
 */
public class EmoticonsItem {

    public static final int STATE_NOT_DOWNLOADED = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOADED = 2;

    private int id;
    private String name;
    private String iconUrl;
    private String url;
    private int state;
    private int position;

    public static EmoticonsItem fromJson(JSONObject json) {
        EmoticonsItem item = new EmoticonsItem();
        item.id = json.getIntValue("id");
        item.name = json.getString("name");
        item.iconUrl = json.getString("iconUrl");
        item.url = json.getString("url") == null ? "" : json.getString("url");
        return item;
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

    /** The effect file's address; "" for the item that shows no effect. */
    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
