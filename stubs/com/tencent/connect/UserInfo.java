/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.connect.UserInfo), which can't be had here:
 * the profile of the stand-in QQ account, for a valid session only.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!token.isSessionValid() || !Tencent.STANDIN_OPENID.equals(token.getOpenId())) {
                listener.onError(new UiError(100030, "token invalid", null));
                return;
            }
            try {
                JSONObject json = new JSONObject();
                json.put("ret", 0);
                json.put("nickname", "QQ用户");
                json.put("gender", "男");
                json.put("figureurl_qq_2", "");
                listener.onComplete(json);
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
        });
    }
}
