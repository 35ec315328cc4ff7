package com.zennorix.huijiao.hotline.videoroom.user.json;

import com.alibaba.fastjson.JSONObject;

/**
 * A user as the room's lists show one: id, nickname, head picture, sex (1 man, 0 woman), age and
 * city.
 */
public class BaseUser {

    private int userId;
    private String nickname;
    private String smallHeadUrl;
    private int sex;
    private int age;
    private String cityname;

    public static <T extends BaseUser> T fill(T user, JSONObject json) {
        user.setUserId(json.getIntValue("userId"));
        user.setNickname(json.getString("nickname"));
        user.setSmallHeadUrl(json.getString("smallUrl"));
        user.setSex(json.getIntValue("sex"));
        user.setAge(json.getIntValue("age"));
        user.setCityname(json.getString("city"));
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
}
