package com.yy.ourtimes.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;
import com.ycsignal.outlet.IProtoMgr;
import com.ycsignal.outlet.SigBinFmtEvent;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.entity.ChatMessage;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.WatchLiveInfo;
import com.yy.ourtimes.model.callback.LiveCallbacks;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.OurtimesLiveApi;
import stubserver.OurtimesUserApi;
import stubserver.StubServers;

import static org.robolectric.Shadows.shadowOf;

/**
 * A live room for the model tests: a host on air (his own phone on the room's channel), and the
 * app's user signed in as a viewer who entered the room through LiveModel.
 */
class LiveRoomFixture implements LiveCallbacks.LiveChat, LiveCallbacks.LiveRoom {

    private static int users;

    final long hostUid;
    final long viewerUid;
    final String lid;
    final LiveModel liveModel;
    final Phone hostPhone;
    final List<ChatMessage> chats = new ArrayList<>();
    boolean joined;

    /** Another phone in the room: its signalling client and what the room sent it. */
    static class Phone extends Handler {
        final IProtoMgr client = new IProtoMgr();
        final List<String> received = new ArrayList<>();

        Phone(long uid, long sid) {
            super(Looper.getMainLooper());
            client.addHandlerWatcher(this);
            client.login(uid, new byte[0], new byte[0]);
            client.joinChannel(sid);
        }

        void send(String text) {
            client.sendUserBroadcast(text.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5) {
                received.add(new String(((SigBinFmtEvent.UserBroadcastMsg) msg.obj).binPayload, StandardCharsets.UTF_8));
            }
        }
    }

    LiveRoomFixture() {
        StubServers.startAll();
        users++;
        String tag = System.nanoTime() % 100000 + "" + users;
        hostUid = OurtimesUserApi.addUser("139" + pad(tag), "secret1", "Host" + tag);
        viewerUid = OurtimesUserApi.addUser("138" + pad(tag), "secret2", "Viewer" + tag);
        lid = OurtimesLiveApi.startLive(hostUid, "hello #music#");
        hostPhone = new Phone(hostUid, hostUid);
        UserInfo viewer = new UserInfo();
        viewer.setUid(viewerUid);
        viewer.setNick("Viewer" + tag);
        OurtimesSetup.signIn(viewer);
        // The app's signalling client of an earlier test is signed out, as after a restart.
        IProtoMgr.instance().logout();
        NotificationCenter.INSTANCE.addObserver(this);
        liveModel = DI.getBean(LiveModel.class);
        liveModel.guestEnter(new WatchLiveInfo(lid));
        // Entered, then signed in to the signalling (its answer joins the room's channel).
        OurtimesSetup.waitFor(() -> joined && IProtoMgr.instance().isLoggedIn());
        run(0);
    }

    private static String pad(String tag) {
        return String.format("%8s", tag).replace(' ', '0').substring(0, 8);
    }

    /** Runs the main thread for ms of its clock (timers of the room) and what is due then. */
    static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String chat(long uid, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("type", 1);
        message.addProperty("uid", uid);
        message.addProperty("nick", "someone");
        message.addProperty("content", text);
        return message.toString();
    }

    @Override
    public void onChatMessage(ChatMessage msg) {
        chats.add(msg);
    }

    @Override
    public void onJoinRoomSuccess(boolean isHost) {
        joined = true;
    }

    @Override
    public void onJoinRoomFailure(String message) {
        throw new AssertionError("join failed: " + message);
    }
}
