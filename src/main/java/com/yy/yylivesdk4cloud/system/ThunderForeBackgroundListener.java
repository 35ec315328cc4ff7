package com.yy.yylivesdk4cloud.system;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.yy.yylivesdk4cloud.helper.ThunderNative;

/**
 * Tells the live engine when the app goes to the background (no activity started) and comes
 * back.
 */
public class ThunderForeBackgroundListener implements Application.ActivityLifecycleCallbacks {

    private final Context mContext;
    private int mStarted = 0;
    private boolean mRegistered = false;

    public ThunderForeBackgroundListener(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void init() {
        if (!mRegistered && mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(this);
            mRegistered = true;
        }
    }

    public void fini() {
        if (mRegistered) {
            ((Application) mContext).unregisterActivityLifecycleCallbacks(this);
            mRegistered = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStarted++ == 0) {
            ThunderNative.notifyAppBackground(false);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStarted > 0 && --mStarted == 0) {
            ThunderNative.notifyAppBackground(true);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
