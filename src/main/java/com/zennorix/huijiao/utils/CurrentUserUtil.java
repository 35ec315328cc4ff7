package com.zennorix.huijiao.utils;

/**
 * The signed-in user's id, as used in per-user preference keys.
 */
public class CurrentUserUtil {

    public static String getMyUserId() {
        return UserInfoUtil.getMyUserId();
    }
}
