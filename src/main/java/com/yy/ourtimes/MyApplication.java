package com.yy.ourtimes;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.yy.android.independentlogin.LoginManager;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.android.sharesdk.model.AppConfig;
import com.yy.androidlib.di.DI;
import com.yy.httpproxy.service.BaseNotificationHandler;
import com.yy.ourtimes.model.sqlite.OtDbManager;
import com.yy.ourtimes.push.YYNotificationReceiver;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    public static Application APP_CONTEXT;

    /**
     * The app's activities that are created and not yet destroyed, oldest first.
     */
    private static final List<Activity> activityTask = new ArrayList<Activity>();

    /**
     * How many of them are started (on screen).
     */
    private static int visibleCount;

    @Override
    public void onCreate() {
        super.onCreate();
        APP_CONTEXT = this;
        activityTask.clear();
        visibleCount = 0;
        DI.init(this);
        OtDbManager.INSTANCE.init(this);
        LoginManager.getInstance().init(this);
        initShareSdk();
        // The push SDK's notifications (arrived, clicked) go to YYNotificationReceiver: one is made for
        // each, as the system makes a manifest receiver, so that it finds the app set up.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new YYNotificationReceiver().onReceive(context, intent);
            }
        }, new IntentFilter(getPackageName() + BaseNotificationHandler.ACTION_SUFFIX));
        com.zalsaza.live.YCMedia.getInstance().init(this);
        // the gift panel's and gift cards' art is drawn by Fresco drawees: they need Fresco set up
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityTask.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                visibleCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                visibleCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityTask.remove(activity);
            }
        });
    }

    /**
     * The share SDK signs in and shares through WeChat (5, moments 200), QQ (6, QZone 8), Sina Weibo (7)
     * and Tencent Weibo (4) with the app's keys on each platform.
     */
    private void initShareSdk() {
        ShareSdk.INSTANCE.initContext(this);
        AppConfig weibo = new AppConfig();
        weibo.redirectUrl = getString(R.string.share_weibo_redirect_url);
        weibo.appName = getString(R.string.app_name);
        String wechatId = getString(R.string.share_wechat_app_id);
        String wechatSecret = getString(R.string.share_wechat_app_secret);
        ShareSdk.INSTANCE.initKeyInfo(5, wechatId, wechatId, wechatSecret, null);
        ShareSdk.INSTANCE.initKeyInfo(200, wechatId, wechatId, wechatSecret, null);
        String qqId = getString(R.string.share_qq_app_id);
        ShareSdk.INSTANCE.initKeyInfo(6, qqId, qqId, null, null);
        ShareSdk.INSTANCE.initKeyInfo(8, qqId, qqId, null, null);
        ShareSdk.INSTANCE.initKeyInfo(7, getString(R.string.share_weibo_app_key), null, null, weibo);
        ShareSdk.INSTANCE.initKeyInfo(4, getString(R.string.share_tencent_weibo_app_key), null,
                getString(R.string.share_tencent_weibo_app_secret), weibo);
    }

    public static List<Activity> getActivityTask() {
        return activityTask;
    }

    public static boolean isActivityVisible() {
        return visibleCount > 0;
    }
}
