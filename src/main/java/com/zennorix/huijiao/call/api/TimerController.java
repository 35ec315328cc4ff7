package com.zennorix.huijiao.call.api;

import android.os.Handler;
import android.os.Looper;

/**
 * A count-down in seconds on the main thread: start(type, total, tag) tells the listener
 * progress total at once, then total - 1, ... once a second, and stops after progress 1.
 */
public class TimerController {

    /**
     * @param progressType the kind of count-down given to start
     * @param tag          the tag given to start
     * @param total        the seconds counted from
     * @param progress     the seconds left, counted with the one running (total .. 1)
     */
    public interface TimerListener {
        void onProgress(int progressType, int tag, int total, int progress);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimerListener listener;
    private int progressType;
    private int tag;
    private int total;
    private int progress;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            progress--;
            report();
        }
    };

    public void setTimerListener(TimerListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a count-down from total seconds, stopping the one running.
     */
    public void start(int progressType, int total, int tag) {
        stop();
        this.progressType = progressType;
        this.tag = tag;
        this.total = total;
        this.progress = total;
        report();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        progress = 0;
    }

    public boolean isRunning() {
        return progress > 0;
    }

    private void report() {
        if (progress > 1) {
            handler.postDelayed(tick, 1000);
        }
        int now = progress;
        if (now <= 1) {
            progress = 0;
        }
        if (listener != null) {
            listener.onProgress(progressType, tag, total, now);
        }
    }
}
