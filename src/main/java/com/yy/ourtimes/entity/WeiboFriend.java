package com.yy.ourtimes.entity;

import java.io.Serializable;

/**
 * A Weibo friend of the user: Weibo id, screen name, avatar url and gender (UserInfo.MALE, FEMALE or
 * GENDER_UNKNOWN).
 */
public class WeiboFriend implements Serializable {

    private long id;
    private String screenName;
    private String avatar;
    private int gender;

    public long getId() {
        return id;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGenderInt() {
        return gender;
    }
}
