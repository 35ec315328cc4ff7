package com.yy.ourtimes.activity.live;

import android.os.Handler;
import android.os.Looper;

import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.model.LiveModel;

/**
 * Keeps a live screen's room status fresh: from start() to stop(), while the screen's panels are
 * shown (active), the room's online users are asked for again every REFRESH_INTERVAL_MS.
 */
public class LiveStatusController {

    static final long REFRESH_INTERVAL_MS = 30000;

    @InjectBean
    LiveModel liveModel;

    private final BaseActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private boolean active = true;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (started && active && !activity.isActivityDestroyed()) {
                liveModel.queryOnlineUsers();
                handler.postDelayed(this, REFRESH_INTERVAL_MS);
            }
        }
    };

    public LiveStatusController(BaseActivity activity) {
        this.activity = activity;
        DI.inject(this);
    }

    public void start() {
        started = true;
        schedule();
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(refreshTask);
    }

    public void setActive(boolean active) {
        this.active = active;
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(refreshTask);
        if (started && active) {
            handler.postDelayed(refreshTask, REFRESH_INTERVAL_MS);
        }
    }
}
