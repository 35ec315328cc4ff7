package com.ycsignal.outlet;

import android.os.Handler;
import android.os.Message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the ycsignal signalling SDK's entry point. It keeps the handlers that watch the
 * signalling events and hands each event to all of them. There is no signalling server here: the
 * stand-in itself plays it for this process. A client signs in (login answers event 1 with the
 * client's address), joins the channel of a sid, and a user broadcast it sends reaches every other
 * client in that channel as event 5 (UserBroadcastMsg, from = the sender's uid). instance() is the
 * app's client; a test makes another phone in the same room with new IProtoMgr().
 */
public class IProtoMgr {

    private static final IProtoMgr INSTANCE = new IProtoMgr();

    /** The channels of the stand-in's signalling server: sid -> the clients in it. */
    private static final Map<Long, Set<IProtoMgr>> channels = new HashMap<>();

    private final CopyOnWriteArraySet<Handler> mWatchers = new CopyOnWriteArraySet<>();
    private long uid;
    private boolean loggedIn;
    private long sid;

    public IProtoMgr() {
    }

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

    /**
     * Signs the user in; the answer (event 1) carries the client's address as the server sees it:
     * 127.0.0.1, operator 0, area 0.
     */
    public void login(long uid, byte[] token, byte[] servers) {
        synchronized (channels) {
            this.uid = uid;
            loggedIn = true;
        }
        ByteBuffer res = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        res.putInt(1).putInt(0x0100007f).putInt(0).putInt(0);
        sendEvent(1, res.array());
    }

    public void logout() {
        leaveChannel();
        synchronized (channels) {
            loggedIn = false;
        }
    }

    public boolean isLoggedIn() {
        synchronized (channels) {
            return loggedIn;
        }
    }

    /** Joins the channel of sid (leaving the one before); false before login. */
    public boolean joinChannel(long sid) {
        synchronized (channels) {
            if (!loggedIn) {
                return false;
            }
            leaveChannel();
            this.sid = sid;
            Set<IProtoMgr> members = channels.get(sid);
            if (members == null) {
                members = new CopyOnWriteArraySet<>();
                channels.put(sid, members);
            }
            members.add(this);
            return true;
        }
    }

    public void leaveChannel() {
        synchronized (channels) {
            Set<IProtoMgr> members = channels.get(sid);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) {
                    channels.remove(sid);
                }
            }
            sid = 0;
        }
    }

    /** Hands payload to the other clients in this client's channel; false when in none. */
    public boolean sendUserBroadcast(byte[] payload) {
        Set<IProtoMgr> members;
        long from;
        long channel;
        synchronized (channels) {
            if (sid == 0 || !channels.containsKey(sid)) {
                return false;
            }
            members = channels.get(sid);
            from = uid;
            channel = sid;
        }
        for (IProtoMgr member : members) {
            if (member == this) {
                continue;
            }
            SigBinFmtEvent.UserBroadcastMsg msg = new SigBinFmtEvent.UserBroadcastMsg();
            msg.from = from;
            msg.topSid = channel;
            msg.subSid = channel;
            msg.binPayload = payload.clone();
            member.sendEvent(5, msg);
        }
        return true;
    }
}
