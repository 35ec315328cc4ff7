/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.android), which can't be had here. There is
 * no Tencent Weibo app: auth() answers the registered listener on the main thread as a test sets in
 * `answer` (default: passed, for the stand-in account "standin_qweibo" with token STANDIN_TOKEN).
 */
package com.tencent.weibo.android.component.sso;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AuthHelper {

    public static final int ANSWER_PASSED = 0;
    public static final int ANSWER_FAILED = 1;
    public static final int ANSWER_NOT_INSTALLED = 2;

    public static final String STANDIN_NAME = "standin_qweibo";
    public static final String STANDIN_TOKEN = "STANDIN_QWEIBO_TOKEN";

    public static volatile int answer = ANSWER_PASSED;

    private static OnAuthListener listener;

    public static void register(Context context, long appId, String appSecret, OnAuthListener authListener) {
        listener = authListener;
    }

    public static void unregister(Context context) {
        listener = null;
    }

    public static void auth(Context context, String extra) {
        final int what = answer;
        new Handler(Looper.getMainLooper()).post(() -> {
            OnAuthListener l = listener;
            if (l == null) {
                return;
            }
            if (what == ANSWER_NOT_INSTALLED) {
                l.onWeiBoNotInstalled();
            } else if (what == ANSWER_FAILED) {
                l.onAuthFail(-1, "auth refused");
            } else {
                WeiboToken token = new WeiboToken();
                token.accessToken = STANDIN_TOKEN;
                token.expiresIn = String.valueOf(7 * 24 * 3600);
                token.openID = "STANDIN_QWEIBO_OPENID";
                token.refreshToken = "STANDIN_QWEIBO_REFRESH";
                token.omasToken = "";
                token.omasKey = "";
                l.onAuthPassed(STANDIN_NAME, token);
            }
        });
    }
}
