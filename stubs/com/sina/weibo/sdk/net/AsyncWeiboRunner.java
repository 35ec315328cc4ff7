/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which can't be had here. There is no Weibo server: the open API answers users/show.json for the stand-in Weibo account
 * when the request carries its uid and token, and refuses everything else.
 */
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(final String url, final WeiboParameters params, String httpMethod, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean standInUser = SsoHandler.STANDIN_UID.equals(String.valueOf(params.get("uid")))
                    && SsoHandler.STANDIN_TOKEN.equals(params.get("access_token"));
            if (url == null || !url.endsWith("users/show.json") || !standInUser) {
                listener.onWeiboException(new WeiboException("{\"error_code\":21301,\"error\":\"auth faild\"}"));
                return;
            }
            try {
                JSONObject json = new JSONObject();
                json.put("id", Long.parseLong(SsoHandler.STANDIN_UID));
                json.put("screen_name", "微博用户");
                json.put("name", "微博用户");
                json.put("gender", "f");
                json.put("avatar_hd", "");
                listener.onComplete(json.toString());
            } catch (JSONException e) {
                listener.onWeiboException(new WeiboException(e.getMessage()));
            }
        });
    }
}
