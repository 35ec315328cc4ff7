package com.yy.ourtimes.util.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs its task interval milliseconds after start; starts while one is pending are merged into
 * it, so the task runs at most once per interval however often it is started.
 */
public abstract class RepeatTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private boolean pending;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            pending = false;
            onRepeat();
        }
    };

    protected RepeatTimer(long interval) {
        this.interval = interval;
    }

    public void start() {
        if (!pending) {
            pending = true;
            handler.postDelayed(task, interval);
        }
    }

    public void reset() {
        pending = false;
        handler.removeCallbacks(task);
    }

    protected abstract void onRepeat();
}
