package com.zennorix.support.sdk.sina;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.zennorix.huijiao.BLHJApplication;

/**
 * Weibo open API users/show: the profile of a Weibo user, read with the signed-in token.
 */
public class WeiboUserInfoRequest {

    private static final String API_SERVER = "https://api.weibo.com/2";
    private static final String URL_USERS_SHOW = API_SERVER + "/users/show.json";

    private final Oauth2AccessToken accessToken;

    public WeiboUserInfoRequest(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void show(long uid, final RequestListener listener) {
        WeiboParameters params = new WeiboParameters(null);
        params.put("uid", uid);
        params.put("access_token", accessToken == null ? "" : accessToken.getToken());
        new AsyncWeiboRunner(BLHJApplication.app).requestAsync(URL_USERS_SHOW, params, "GET",
                new com.sina.weibo.sdk.net.RequestListener() {
                    @Override
                    public void onComplete(String response) {
                        if (listener != null) {
                            listener.onComplete(response);
                        }
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }
}
