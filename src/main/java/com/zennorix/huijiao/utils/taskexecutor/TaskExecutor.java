package com.zennorix.huijiao.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Background work on a shared pool and posts to the main thread.
 */
public class TaskExecutor {

    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "TaskExecutor");
        t.setDaemon(true);
        return t;
    });
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<Runnable, Future<?>> tasks = new ConcurrentHashMap<>();

    public static void execute(final Runnable task) {
        tasks.put(task, pool.submit(() -> {
            try {
                task.run();
            } finally {
                tasks.remove(task);
            }
        }));
    }

    /**
     * Runs task in the background, then onMainThread on the main thread.
     */
    public static void execute(final Runnable task, final Runnable onMainThread) {
        execute(() -> {
            task.run();
            postToMainThread(onMainThread);
        });
    }

    /**
     * Runs task in the background after delayMillis.
     */
    public static void execute(final Runnable task, long delayMillis) {
        mainHandler.postAtTime(() -> execute(task), task, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * Drops a task: a pending one does not run, a posted one is removed from the main thread.
     */
    public static void removeTask(Runnable task) {
        Future<?> future = tasks.remove(task);
        if (future != null) {
            future.cancel(false);
        }
        mainHandler.removeCallbacks(task);
        mainHandler.removeCallbacksAndMessages(task);
    }

    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postToMainThread(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeRunnableFromMainThread(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public static boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
