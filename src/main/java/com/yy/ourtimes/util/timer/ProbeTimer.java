package com.yy.ourtimes.util.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a probe a little after it is asked for: start(n) schedules n probes, one every delay
 * milliseconds; asking again while probes are pending adds none, so a burst of triggers gives one
 * round of probes.
 */
public abstract class ProbeTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delay;
    private int remaining;

    private final Runnable probe = new Runnable() {
        @Override
        public void run() {
            if (remaining > 0) {
                remaining--;
                onProbe();
                if (remaining > 0) {
                    handler.postDelayed(this, delay);
                }
            }
        }
    };

    protected ProbeTimer(long delay) {
        this.delay = delay;
    }

    public void start(int count) {
        if (remaining == 0 && count > 0) {
            remaining = count;
            handler.postDelayed(probe, delay);
        }
    }

    public void stop() {
        remaining = 0;
        handler.removeCallbacks(probe);
    }

    /**
     * Forgets the pending probes, ready for a new room.
     */
    public void reset() {
        stop();
    }

    protected abstract void onProbe();
}
