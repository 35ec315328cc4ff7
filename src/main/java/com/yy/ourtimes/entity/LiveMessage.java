package com.yy.ourtimes.entity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yy.androidlib.util.logging.Logger;

import java.util.List;

/**
 * 直播间消息, sent on the live channel and pushed by the server as JSON. type: 1 chat, 2 guest
 * enters, 3 guest quits, 4 speaks, 5 follow, 7 hands up, 8 link user selected, 9 share, 11 hands
 * down, 13 guest counts, 14 live end, 15 forced end, 16 guest muted, 17 start notice, 18/19
 * background/foreground, 21 system messages. partialOrder orders the server's events.
 */
public class LiveMessage {
    private static final Gson GSON = new Gson();

    public int type;
    public long uid;
    public String lid;
    public String nick;
    public String headerUrl;
    public int sex;
    public boolean verified;
    public String content;
    public int color;
    public int devoteRank;
    public int num;
    public int sharePlatformType;
    public long partialOrder;
    public int guestCount;
    public int totalGuestCount;
    public long guestRate;
    public int handsUpTotal;
    public List<UserInfo> klfUsers;
    public String recommendUrl;
    public boolean baned;
    public String muteGuestForever;
    public List<String> sysMsgs;

    public LiveMessage() {
    }

    /**
     * Reads a message from its JSON text; unreadable text leaves type -1.
     */
    public LiveMessage(String json) {
        type = -1;
        try {
            LiveMessage message = GSON.fromJson(json, LiveMessage.class);
            if (message != null) {
                copyFrom(message);
            }
        } catch (RuntimeException e) {
            Logger.warn("LiveMessage", "bad live message: %s", json);
        }
    }

    private void copyFrom(LiveMessage m) {
        type = m.type;
        uid = m.uid;
        lid = m.lid;
        nick = m.nick;
        headerUrl = m.headerUrl;
        sex = m.sex;
        verified = m.verified;
        content = m.content;
        color = m.color;
        devoteRank = m.devoteRank;
        num = m.num;
        sharePlatformType = m.sharePlatformType;
        partialOrder = m.partialOrder;
        guestCount = m.guestCount;
        totalGuestCount = m.totalGuestCount;
        guestRate = m.guestRate;
        handsUpTotal = m.handsUpTotal;
        klfUsers = m.klfUsers;
        recommendUrl = m.recommendUrl;
        baned = m.baned;
        muteGuestForever = m.muteGuestForever;
        sysMsgs = m.sysMsgs;
    }

    public String toJsonString() {
        return GSON.toJson(this);
    }

    /**
     * The chat form: only what a chat line shows (type first, so a reader finds it without parsing).
     */
    public String toChatJsonString() {
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        object.addProperty("uid", uid);
        object.addProperty("nick", nick);
        object.addProperty("headerUrl", headerUrl);
        object.addProperty("sex", sex);
        object.addProperty("verified", verified);
        object.addProperty("content", content);
        object.addProperty("color", color);
        object.addProperty("devoteRank", devoteRank);
        return object.toString();
    }
}
