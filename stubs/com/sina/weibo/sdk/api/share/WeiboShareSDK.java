/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which can't be had here. The stand-in Weibo app is installed and supports text with pictures; the requests it is sent
 * are kept in sentRequests, newest last.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeiboShareSDK {

    public static final List<BaseRequest> sentRequests = new CopyOnWriteArrayList<>();

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return 10351;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                sentRequests.add(request);
                return true;
            }
        };
    }
}
