package com.zennorix.huijiao;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Context;
import android.os.Bundle;

import com.yy.ourtimes.MyApplication;
import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.HeadSetDetection;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BLHJApplication extends MyApplication {

    public static BLHJApplication app;

    private final List<Activity> activities = new ArrayList<>();
    private Activity foregroundActivity;
    private CallCategory callCategory = CallCategory.NONE;
    /** The app's screens between onStart and onStop: none means the app went to the background. */
    private int startedActivities;
    /** Told when the app goes to the background, and back to the foreground. */
    private static final String ACTION_BACKGROUND = "com.zennorix.action.BL_BACK2";
    private static final String ACTION_FOREGROUND = "com.zennorix.action.BL_FORE2";

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        ImageLoader.init(this);
        UserInfoUtil.addLaunchTimes();
        IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        headsetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(new HeadSetDetection(), headsetFilter);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0) {
                    sendBroadcast(new Intent(ACTION_FOREGROUND).setPackage(getPackageName()));
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                foregroundActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0) {
                    sendBroadcast(new Intent(ACTION_BACKGROUND).setPackage(getPackageName()));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                if (foregroundActivity == activity) {
                    foregroundActivity = null;
                }
            }
        });
    }

    public static Context getContextObject() {
        return app;
    }

    /**
     * Sends key, value, ... pairs to the huijiao server; the callback gets the JSON answer on the
     * main thread.
     *
     * @param progressMsg  unused here: the application shows no progress
     * @param highPriority sent before normal requests
     * @param withCookie   the account also goes in a Cookie header
     */
    public static void post(String url, String progressMsg, boolean highPriority, boolean withCookie,
                            JsonResponseCallback callback, Object... params) {
        new HttpRequestBuilder(url)
                .setCallback(callback)
                .highPriority(highPriority)
                .withCookie(withCookie)
                .addParams(params)
                .build()
                .execute();
    }

    /**
     * The activity last resumed that is not yet destroyed, or null.
     */
    public Activity getForegroundActivity() {
        return foregroundActivity;
    }

    /**
     * The activities of the app not yet destroyed, oldest first (a view of the live list).
     */
    public List<Activity> getActivities() {
        return Collections.unmodifiableList(activities);
    }

    /**
     * Finishes every activity of the app except the given one.
     */
    public void finishAllActivityButThis(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * The kind of call going on, NONE when there is none.
     */
    public CallCategory getCallCategory() {
        return callCategory;
    }

    public void setCallCategory(CallCategory callCategory) {
        this.callCategory = callCategory == null ? CallCategory.NONE : callCategory;
    }
}
