package com.yy.ourtimes.util.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * Queues messages and hands them on, in arrival order, every interval milliseconds while started,
 * so a burst of room messages reaches the screen in steps. Messages that come before start wait
 * for it; cancel stops and drops what is queued.
 */
public abstract class TimedDispatcher {

    private static final class Item {
        final long uid;
        final String data;

        Item(long uid, String data) {
            this.uid = uid;
            this.data = data;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private final LinkedList<Item> queue = new LinkedList<Item>();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            flush();
            if (started) {
                handler.postDelayed(this, interval);
            }
        }
    };

    protected TimedDispatcher(long interval) {
        this.interval = interval;
    }

    /**
     * uid is the sender as the channel saw it, 0 for a message pushed by the server.
     */
    public synchronized void dispatch(long uid, String data) {
        queue.add(new Item(uid, data));
    }

    public void start() {
        if (!started) {
            started = true;
            handler.postDelayed(tick, interval);
        }
    }

    public void cancel() {
        started = false;
        handler.removeCallbacks(tick);
        synchronized (this) {
            queue.clear();
        }
    }

    private void flush() {
        while (true) {
            Item item;
            synchronized (this) {
                item = queue.poll();
            }
            if (item == null) {
                return;
            }
            onDispatch(item.uid, item.data);
        }
    }

    protected abstract void onDispatch(long uid, String data);
}
