/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.android), which can't be had here: the
 * answer of an authorisation.
 */
package com.tencent.weibo.android.component.sso;

public interface OnAuthListener {
    void onWeiBoNotInstalled();

    void onWeiboVersionMisMatch();

    void onAuthFail(int result, String err);

    void onAuthPassed(String name, WeiboToken token);
}
