package com.zennorix.huijiao.observer;

import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the screens that show posts when posts changed on this device: one was saved, sent, refused
 * or deleted, or its praise changed. Listeners are told on the main thread.
 */
public class DynamicSendObserver {

    public interface DynamicSendListener {
        void onDynamicSendChanged();
    }

    private static final List<DynamicSendListener> listeners = new CopyOnWriteArrayList<>();

    public static void registListener(DynamicSendListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregistListener(DynamicSendListener listener) {
        listeners.remove(listener);
    }

    public static void onDynamicSendChanged() {
        TaskExecutor.postToMainThread(() -> {
            for (DynamicSendListener listener : listeners) {
                listener.onDynamicSendChanged();
            }
        });
    }
}
