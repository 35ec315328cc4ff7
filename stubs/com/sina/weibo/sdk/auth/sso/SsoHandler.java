/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which can't be had here. There is no Weibo app: an authorisation is answered on the main thread for the stand-in Weibo
 * account (uid 1000001, token "STANDIN_WEIBO_TOKEN"), as if its owner had agreed in Weibo.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public static final String STANDIN_UID = "1000001";
    public static final String STANDIN_TOKEN = "STANDIN_WEIBO_TOKEN";

    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            WeiboAuthListener l = this.listener;
            if (l == null) {
                return;
            }
            Bundle values = new Bundle();
            values.putString("access_token", STANDIN_TOKEN);
            values.putString("expires_in", "2592000");
            values.putString("uid", STANDIN_UID);
            l.onComplete(values);
        });
    }

    /**
     * Results of the Weibo app come back here; with no Weibo app there are none to hand on.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
