package com.yy.ourtimes.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.yy.androidlib.di.DI;
import com.yy.hiidostatis.defs.monitor.ScreenMonitorManager;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.dialog.AnimLoadingDialog;
import com.yy.ourtimes.dialog.BaseDialog;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.entity.notification.FollowNoticeInfo;
import com.yy.ourtimes.model.callback.NoticeCallback;
import com.yy.ourtimes.util.ToastUtils;

/**
 * Base of the app's screens: injects the @InjectBean fields, registers the screen for the model
 * callbacks while it exists, tracks its state for the dialogs, and shows the follow notices while
 * notices are enabled and the screen is in front.
 */
public class BaseActivity extends AppCompatActivity implements BaseDialog.Pausable,
        NoticeCallback.FollowerShareLive, NoticeCallback.FollowerLiving {

    private boolean paused;
    private boolean stopped;
    private boolean destroyed;
    private boolean noticeEnabled = true;
    /** Runs a screen's delayed steps on the main thread. */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DI.inject(this);
        NotificationCenter.INSTANCE.addObserver(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // A loading dialog shown for this screen comes back after the screen was covered.
        LoadingDialog.reattachToActivity(this);
        AnimLoadingDialog.rebindActivity(this);
        // the statistics SDK counts the touches on the screen in front
        ScreenMonitorManager.instince.hookActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        ScreenMonitorManager.instince.unhookActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        NotificationCenter.INSTANCE.removeObserver(this);
        super.onDestroy();
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isActivityDestroyed() {
        return destroyed || isFinishing();
    }

    public Context getContext2() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }

    /**
     * Hides or shows the status bar above this screen.
     */
    public void setStatusBarVisible(boolean visible) {
        if (visible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Key under which a screen keeps what it last showed.
     */
    public String getPageKey() {
        return getClass().getName();
    }

    /**
     * Screens that must not be interrupted (sign up, hosting a show) turn the follow notices off.
     */
    public void setNoticeEnabled(boolean enabled) {
        noticeEnabled = enabled;
    }

    @Override
    public void followerShareLive(FollowNoticeInfo notice) {
        showNotice(notice);
    }

    @Override
    public void followerLiving(FollowNoticeInfo notice) {
        showNotice(notice);
    }

    private void showNotice(FollowNoticeInfo notice) {
        if (noticeEnabled && !paused && !stopped && notice != null && notice.getMsg() != null) {
            ToastUtils.show(this, notice.getMsg());
        }
    }
}
