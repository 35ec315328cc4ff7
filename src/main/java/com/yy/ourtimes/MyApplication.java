package com.yy.ourtimes;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.DI;
import com.yy.ourtimes.model.sqlite.OtDbManager;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    public static Context APP_CONTEXT;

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
        com.zalsaza.live.YCMedia.getInstance().init(this);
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

    public static List<Activity> getActivityTask() {
        return activityTask;
    }

    public static boolean isActivityVisible() {
        return visibleCount > 0;
    }
}
