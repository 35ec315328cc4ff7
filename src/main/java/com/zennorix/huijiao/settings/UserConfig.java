/*
 * Holds the backend user setting for sign-in, with its setting key and a boolean accessor pair.
 */
package com.zennorix.huijiao.settings;

import android.support.annotation.Keep;

/**
 * Discription: 后台用户设置
 */
@Keep
public class UserConfig {
    /**
     * 是否签到
     */
    public static final String KEY_SIGN_IN = "SignIn";

    private boolean mSignIn;

    public boolean isSignIn() {
        return mSignIn;
    }

    public void setSignIn(boolean signIn) {
        mSignIn = signIn;
    }
}
