package com.zennorix.huijiao.utils;

/**
 * Records sign-ins: the last time the signed-in user signed in and how many times.
 */
public class LoginRecorder {

    public static void recordLoginState() {
        String userId = UserInfoUtil.getMyUserId();
        ContextUtil.setLongConfig("LAST_LOGIN_TIME_" + userId, System.currentTimeMillis());
        ContextUtil.setIntConfig("LOGIN_TIMES_" + userId, ContextUtil.getIntConfig("LOGIN_TIMES_" + userId, 0) + 1);
    }
}
