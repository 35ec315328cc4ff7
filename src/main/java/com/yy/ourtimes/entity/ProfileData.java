package com.yy.ourtimes.entity;

import java.io.Serializable;

/**
 * A user's profile as the server keeps it: nickname, avatar url and gender (UserInfo.MALE, FEMALE or GENDER_UNKNOWN).
 */
public class ProfileData implements Serializable {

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
