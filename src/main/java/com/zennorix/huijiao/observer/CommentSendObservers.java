package com.zennorix.huijiao.observer;

import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the screens that show a post's comments how sending a comment went. Listeners are told on
 * the main thread.
 */
public class CommentSendObservers {

    public interface CommentSendListener {
        /**
         * @param deleted  the comment was taken away (the server refused it)
         * @param msgId    the comment's local id
         * @param status   0 sent, 2 refused, 3 failed (kept to be sent again)
         * @param newMsgId the id the comment has now: the server's once sent
         */
        void onCommentSendChanged(int dynamicUserId, long dynamicId, long dynamicCreateOn, boolean deleted,
                                  long msgId, int status, long newMsgId);
    }

    private static final List<CommentSendListener> listeners = new CopyOnWriteArrayList<>();

    public static void registListener(CommentSendListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregistListener(CommentSendListener listener) {
        listeners.remove(listener);
    }

    public static void onCommentSendChanged(final int dynamicUserId, final long dynamicId, final long dynamicCreateOn,
                                            final boolean deleted, final long msgId, final int status, final long newMsgId) {
        TaskExecutor.postToMainThread(() -> {
            for (CommentSendListener listener : listeners) {
                listener.onCommentSendChanged(dynamicUserId, dynamicId, dynamicCreateOn, deleted, msgId, status, newMsgId);
            }
        });
    }
}
