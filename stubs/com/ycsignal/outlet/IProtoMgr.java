package com.ycsignal.outlet;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the ycsignal signalling SDK's entry point. It keeps the handlers that watch the
 * signalling events and hands each event to all of them; there is no signalling server here, so
 * events come only from whoever calls {@link #sendEvent}.
 */
public class IProtoMgr {

    private static final IProtoMgr INSTANCE = new IProtoMgr();

    private final CopyOnWriteArraySet<Handler> mWatchers = new CopyOnWriteArraySet<>();

    public static IProtoMgr instance() {
        return INSTANCE;
    }

    public void addHandlerWatcher(Handler handler) {
        if (handler != null) {
            mWatchers.add(handler);
        }
    }

    public void removeHandlerWatcher(Handler handler) {
        mWatchers.remove(handler);
    }

    /**
     * Posts the event (what = event kind, obj = its payload) to every watching handler.
     */
    public void sendEvent(int what, Object event) {
        for (Handler h : mWatchers) {
            Message.obtain(h, what, event).sendToTarget();
        }
    }
}
