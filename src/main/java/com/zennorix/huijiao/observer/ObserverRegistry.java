package com.zennorix.huijiao.observer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens that refresh when what they show changes: each registers a callback under a name (the
 * screen's), and refresh(name) runs the callbacks of that name on the main thread.
 */
public class ObserverRegistry {

    private static final List<RefreshCallback> observers = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** A refresh of a screen, registered under its name. */
    public abstract static class RefreshCallback implements Runnable {
        private final String name;

        public RefreshCallback(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static synchronized void addOberver(RefreshCallback callback) {
        if (callback != null && !observers.contains(callback)) {
            observers.add(callback);
        }
    }

    public static synchronized void removeObserver(RefreshCallback callback) {
        observers.remove(callback);
    }

    /** Runs the callbacks registered under name, on the main thread. */
    public static void refresh(final String name) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<RefreshCallback> callbacks;
                synchronized (ObserverRegistry.class) {
                    callbacks = new ArrayList<>(observers);
                }
                for (RefreshCallback callback : callbacks) {
                    if (name.equals(callback.getName())) {
                        callback.run();
                    }
                }
            }
        });
    }
}
