package com.zennorix.huijiao.hotline.room.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A seat of a room's stage and the user on it: seat (mike) 0 is the host's, 1 and 2 the guests'.
 * An empty seat has userId 0; mikestatus 1 means a user is on the seat.
 */
public class StageUser {

    private int userId;
    private int mikeIndex;
    private int mikestatus;
    private String nickname;
    private String smallHeadUrl;
    private String headerUrl;
    private int sex = -1;
    private int age;
    private String cityName;
    /** The seat's microphone is off (banned by the host). */
    private boolean banned;

    public StageUser() {
    }

    public StageUser(int mikeIndex, int userId) {
        this.mikeIndex = mikeIndex;
        this.userId = userId;
        this.mikestatus = userId > 0 ? 1 : 0;
    }

    /** A seat as the room's server sends it. */
    public static StageUser fromJson(JSONObject json) {
        StageUser user = new StageUser(json.getIntValue("mikeIndex"), json.getIntValue("userId"));
        if (json.containsKey("mikestatus")) {
            user.mikestatus = json.getIntValue("mikestatus");
        }
        user.nickname = json.getString("nickname");
        user.smallHeadUrl = json.getString("smallUrl");
        user.headerUrl = json.getString("bigUrl");
        user.sex = json.containsKey("sex") ? json.getIntValue("sex") : -1;
        user.age = json.getIntValue("age");
        user.cityName = json.getString("city");
        user.banned = json.getBooleanValue("banned");
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getMikeIndex() {
        return mikeIndex;
    }

    public void setMikeIndex(int mikeIndex) {
        this.mikeIndex = mikeIndex;
    }

    public int getMikestatus() {
        return mikestatus;
    }

    public void setMikestatus(int mikestatus) {
        this.mikestatus = mikestatus;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSmallHeadUrl() {
        return smallHeadUrl;
    }

    public void setSmallHeadUrl(String smallHeadUrl) {
        this.smallHeadUrl = smallHeadUrl;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getCityName() {
        return cityName;
    }

    public boolean isBanned() {
        return banned;
    }

    @Override
    public String toString() {
        return "StageUser{mike " + mikeIndex + ": " + userId + " " + nickname + "}";
    }
}
