package com.yy.ourtimes.model.live.queue;

import android.os.Handler;
import android.os.Looper;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.callback.LiveCallbacks;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Collects the users entering and quitting the room and tells the screens once per interval, so
 * that a crowd entering does not redraw the viewers' list for each one. A user who enters and quits
 * within one interval is dropped from both lists.
 */
public class LinkUserQueue {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private ArrayList<UserInfo> entered = new ArrayList<UserInfo>();
    private ArrayList<UserInfo> quitted = new ArrayList<UserInfo>();
    private boolean scheduled;

    private final Runnable flush = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            if (entered.isEmpty() && quitted.isEmpty()) {
                return;
            }
            ArrayList<UserInfo> enterList = entered;
            ArrayList<UserInfo> quitList = quitted;
            entered = new ArrayList<UserInfo>();
            quitted = new ArrayList<UserInfo>();
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveUsers.class)
                    .onUserEnterQuitChannel(enterList, quitList);
        }
    };

    public LinkUserQueue(long interval) {
        this.interval = interval;
    }

    public void add(UserInfo user) {
        removeUid(quitted, user.getUid());
        removeUid(entered, user.getUid());
        entered.add(user);
        schedule();
    }

    public void remove(UserInfo user) {
        if (!removeUid(entered, user.getUid())) {
            removeUid(quitted, user.getUid());
            quitted.add(user);
        }
        schedule();
    }

    public void reset() {
        handler.removeCallbacks(flush);
        scheduled = false;
        entered = new ArrayList<UserInfo>();
        quitted = new ArrayList<UserInfo>();
    }

    private void schedule() {
        if (!scheduled) {
            scheduled = true;
            handler.postDelayed(flush, interval);
        }
    }

    private static boolean removeUid(ArrayList<UserInfo> users, long uid) {
        boolean removed = false;
        for (Iterator<UserInfo> it = users.iterator(); it.hasNext(); ) {
            if (it.next().getUid() == uid) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
