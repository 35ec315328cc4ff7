/*
 * Unchecked exception that carries either a message string or a UserInfo built from a profile's
 * nickname, avatar and gender int. For WeiboFriend the screen name is used in place of the
 * nickname. The string constructor leaves userInfo null, and each profile constructor leaves
 * message null.
 */
package com.yy.ourtimes.exception;

import com.yy.ourtimes.entity.ContactProfile;
import com.yy.ourtimes.entity.LiveUserProfile;
import com.yy.ourtimes.entity.ProfileData;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.WeiboFriend;

/**
 * 用户信息没有填写完整的异常类
 */

public class UserInfoNotFilledException extends RuntimeException {

    /**
     * This private field is separate from RuntimeException's own message. No constructor passes
     * msg to super and getMessage is not overridden, so getMessage() returns null even after the
     * string constructor runs.
     */
    private String message;

    private UserInfo userInfo;

    public UserInfoNotFilledException( final String msg) {

        this.message = msg;
    }

    /**
     * The profile is dereferenced at once, so a null argument throws NullPointerException before
     * this exception is created. The same applies to the other profile constructors.
     */
    public UserInfoNotFilledException(final ProfileData profileData) {

        this.userInfo = new UserInfo(profileData.getNickname(), profileData.getAvatar(), profileData.getGenderInt());
    }

    public UserInfoNotFilledException(final ContactProfile profile) {

        this.userInfo = new UserInfo(profile.getNickname(), profile.getAvatar(), profile.getGenderInt());
    }

    public UserInfoNotFilledException(final WeiboFriend profile) {

        this.userInfo = new UserInfo(profile.getScreenName(), profile.getAvatar(), profile.getGenderInt());
    }

    public UserInfoNotFilledException(final LiveUserProfile profile) {

        this.userInfo = new UserInfo(profile.getNickname(), profile.getAvatar(), profile.getGenderInt());
    }

    /**
     * Returns null when the exception was built from a message string.
     */
    public UserInfo getUserInfo() {
        return this.userInfo;
    }
}
