package com.zennorix.huijiao.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the screens that show the names the signed-in user gave to other users.
 */
public class FriendRemarkObserver {

    public interface OnRemarkChangedListener {
        void onFriendRemarkNameChanged(int userId, String remarkName);
    }

    public interface FriendRemarkListener extends OnRemarkChangedListener {
    }

    private static final List<OnRemarkChangedListener> observers = new CopyOnWriteArrayList<>();

    public static void addObserver(OnRemarkChangedListener listener) {
        if (listener != null && !observers.contains(listener)) {
            observers.add(listener);
        }
    }

    public static void removeObserver(OnRemarkChangedListener listener) {
        observers.remove(listener);
    }
}
