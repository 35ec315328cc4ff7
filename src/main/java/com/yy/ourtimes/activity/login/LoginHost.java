package com.yy.ourtimes.activity.login;

/**
 * The activity that hosts the login screens (LoginMainFragment, WeiBoLoginFragment) and runs the
 * third-party logins they ask for.
 */
public interface LoginHost {

    void loginWechat();

    void loginWeibo();

    void loginQQ();

    void loginFacebook();

    void loginWeiboOnly();
}
