/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth.Tencent), which can't be had here. There
 * is no QQ app: a sign-in is answered at once, on the main thread, for the stand-in QQ account
 * (openid "STANDIN_QQ_OPENID", token "STANDIN_QQ_TOKEN"), as if its owner had agreed in QQ.
 * A share to QQ or QZone is kept in sharedBundles (newest last) and answered at once, on the main
 * thread, as a test sets in shareAnswer (default: complete).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tencent {

    public static final String STANDIN_OPENID = "STANDIN_QQ_OPENID";
    public static final String STANDIN_TOKEN = "STANDIN_QQ_TOKEN";

    public static final int ANSWER_COMPLETE = 0;
    public static final int ANSWER_CANCEL = 1;
    public static final int ANSWER_ERROR = 2;

    public static volatile int shareAnswer = ANSWER_COMPLETE;

    public static final List<Bundle> sharedBundles = new CopyOnWriteArrayList<>();

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                JSONObject json = new JSONObject();
                json.put("ret", 0);
                json.put("openid", STANDIN_OPENID);
                json.put("access_token", STANDIN_TOKEN);
                json.put("expires_in", "7776000");
                listener.onComplete(json);
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
        });
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, final IUiListener listener) {
        sharedBundles.add(params);
        final int what = shareAnswer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (what == ANSWER_CANCEL) {
                listener.onCancel();
            } else if (what == ANSWER_ERROR) {
                listener.onError(new UiError(-6, "stand-in QQ share failed", null));
            } else {
                try {
                    listener.onComplete(new JSONObject().put("ret", 0));
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
    }

    /**
     * Results of the QQ app come back here; the stand-in answers its listeners itself, so there are
     * none to hand on.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }
}
