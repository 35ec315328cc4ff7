package com.zennorix.huijiao.observer;

import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the screens that show users when the signed-in user's relation with one of them changed.
 * Listeners are told on the main thread.
 */
public class RelationStatusObserver {

    public interface RelationStatusListener {
        void onStatusChanged(int userId, int userStatus);

        /**
         * The relation with the user is now relationType (5 following, 1 following each other,
         * 6 followed by them, 0 none); -1 asks only for a redraw.
         */
        void onRelationChanged(int userId, int relationType);
    }

    private static final List<RelationStatusListener> listeners = new CopyOnWriteArrayList<>();

    public static void registListener(RelationStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregistListener(RelationStatusListener listener) {
        listeners.remove(listener);
    }

    public static void notifyRelationChanged(final int userId, final int relationType) {
        TaskExecutor.postToMainThread(() -> {
            for (RelationStatusListener listener : listeners) {
                listener.onRelationChanged(userId, relationType);
            }
        });
    }
}
