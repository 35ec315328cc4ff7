/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.android), which can't be had here: the token
 * of an authorisation (expiresIn in seconds).
 */
package com.tencent.weibo.android.component.sso;

public class WeiboToken {
    public String accessToken;
    public String expiresIn;
    public String openID;
    public String refreshToken;
    public String omasToken;
    public String omasKey;
}
