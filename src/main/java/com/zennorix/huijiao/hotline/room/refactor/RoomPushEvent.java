package com.zennorix.huijiao.hotline.room.refactor;

import com.alibaba.fastjson.JSONObject;

/**
 * A push of the room's server about the room (cmd, one of RoomPushHandler's), with its data.
 */
public class RoomPushEvent {

    public final int cmd;
    public final JSONObject data;

    public RoomPushEvent(int cmd, JSONObject data) {
        this.cmd = cmd;
        this.data = data;
    }
}
