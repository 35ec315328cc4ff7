package com.yy.ourtimes.entity;

import java.io.Serializable;

/**
 * The profile of a phone contact who uses the app: nickname, avatar url and gender (UserInfo.MALE, FEMALE or GENDER_UNKNOWN).
 */
public class ContactProfile implements Serializable {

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
