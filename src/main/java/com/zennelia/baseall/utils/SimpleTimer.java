package com.zennelia.baseall.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Repeats a listener every interval, either on the main thread or on a shared background thread.
 * The listener returns false to stop the timer; a repeat count below 0 means no limit.
 */
public class SimpleTimer {

    public interface SimpleTimerListener {
        boolean run();
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Handler backgroundHandler;

    protected SimpleTimerListener listener;
    private final long intervalMillis;
    private final int repeatCount;
    private int runCount;
    private boolean runInUIThread = true;
    private volatile boolean running;
    private volatile int generation;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            runCount++;
            int gen = generation;
            boolean goOn = runListener();
            if (gen != generation) {
                return;
            }
            if (goOn && running && (repeatCount < 0 || runCount < repeatCount)) {
                handler().postDelayed(this, intervalMillis);
            } else {
                running = false;
            }
        }
    };

    public SimpleTimer(long intervalMillis, SimpleTimerListener listener) {
        this(intervalMillis, -1, listener);
    }

    public SimpleTimer(long intervalMillis, int repeatCount, SimpleTimerListener listener) {
        this.intervalMillis = intervalMillis;
        this.repeatCount = repeatCount;
        this.listener = listener;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static synchronized Handler backgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("SimpleTimer");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    private Handler handler() {
        return runInUIThread ? mainHandler : backgroundHandler();
    }

    public void runInUIThread(boolean runInUIThread) {
        this.runInUIThread = runInUIThread;
    }

    /**
     * Starts or restarts the timer; the first tick comes right away.
     */
    public void start() {
        stop();
        runCount = 0;
        generation++;
        running = true;
        handler().post(tick);
    }

    public void stop() {
        running = false;
        mainHandler.removeCallbacks(tick);
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacks(tick);
        }
    }

    public boolean running() {
        return running;
    }

    protected boolean runListener() {
        return listener == null || listener.run();
    }
}
