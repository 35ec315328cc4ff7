package com.yy.ourtimes.entity;

import java.io.Serializable;

/**
 * The profile of a user in a live show: nickname, avatar url and gender (UserInfo.MALE, FEMALE or GENDER_UNKNOWN).
 */
public class LiveUserProfile implements Serializable {

    private String nickname;
    private String avatar;
    private int gender;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGenderInt() {
        return gender;
    }
}
