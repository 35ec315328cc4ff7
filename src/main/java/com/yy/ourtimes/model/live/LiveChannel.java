package com.yy.ourtimes.model.live;

import android.os.Looper;

import com.ycsignal.base.YYHandler;
import com.ycsignal.outlet.IProtoMgr;
import com.ycsignal.outlet.SigBinFmtEvent;
import com.yy.androidlib.util.logging.Logger;

import java.nio.charset.Charset;

/**
 * 直播间的文字通道: the room's members send each other their chat and room messages through the
 * signalling channel of the room's sid (a user broadcast), and each receives those of the others.
 */
public class LiveChannel extends YYHandler {

    private static final String TAG = "LiveChannel";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public interface ChannelListener {
        void onChannelText(long uid, String text);

        long getUid();

        long getHostUid();

        String getLid();
    }

    private final ChannelListener listener;
    private long sid;
    private boolean watching;

    public LiveChannel(ChannelListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    /**
     * Joins the room's channel (leaving the one joined before).
     */
    public void connect(int sid) {
        if (!watching) {
            IProtoMgr.instance().addHandlerWatcher(this);
            watching = true;
        }
        this.sid = sid;
        Logger.info(TAG, "join channel %d as %d, lid: %s", sid, listener.getUid(), listener.getLid());
        IProtoMgr.instance().joinChannel(sid);
    }

    public void disconnect() {
        if (sid != 0) {
            Logger.info(TAG, "leave channel %d", sid);
            IProtoMgr.instance().leaveChannel();
            sid = 0;
        }
    }

    public boolean sendMessage(String text) {
        if (sid == 0) {
            Logger.warn(TAG, "send without a channel");
            return false;
        }
        return IProtoMgr.instance().sendUserBroadcast(text.getBytes(UTF_8));
    }

    @MessageHandler(message = 5)
    public void onUserBroadcast(SigBinFmtEvent.UserBroadcastMsg msg) {
        if (sid != 0 && msg.topSid == sid && msg.binPayload.length > 0) {
            listener.onChannelText(msg.from, new String(msg.binPayload, UTF_8));
        }
    }
}
