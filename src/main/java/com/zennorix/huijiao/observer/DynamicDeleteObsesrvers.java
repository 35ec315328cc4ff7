package com.zennorix.huijiao.observer;

import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the screens that show posts that the signed-in user deleted one. Listeners are told on the
 * main thread.
 */
public class DynamicDeleteObsesrvers {

    public interface DynamicDeleteListener {
        void onDynamicDeleted(int dynamicUserId, long dynamicId, long dynamicCreateOn);
    }

    private static final List<DynamicDeleteListener> listeners = new CopyOnWriteArrayList<>();

    public static void registListener(DynamicDeleteListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregistListener(DynamicDeleteListener listener) {
        listeners.remove(listener);
    }

    public static void onDynamicSendChanged(final int dynamicUserId, final long dynamicId, final long dynamicCreateOn) {
        TaskExecutor.postToMainThread(() -> {
            for (DynamicDeleteListener listener : listeners) {
                listener.onDynamicDeleted(dynamicUserId, dynamicId, dynamicCreateOn);
            }
        });
    }
}
