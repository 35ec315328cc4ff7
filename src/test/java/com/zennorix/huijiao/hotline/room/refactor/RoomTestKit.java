package com.zennorix.huijiao.hotline.room.refactor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennorix.huijiao.HuijiaoTests;
import com.zennorix.huijiao.ui.ImageDetailLauncher;
import com.yy.ourtimes.R;

import org.robolectric.RuntimeEnvironment;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoRoomApi;
import stubserver.HuijiaoTabsApi;

/**
 * What the room tests share: a live room of a host with a guest on the mic, entered by a signed-in
 * user from the video tab's way in.
 */
public final class RoomTestKit {

    public HuijiaoApiServer.Account host;
    public HuijiaoApiServer.Account guest;
    public HuijiaoApiServer.Account me;

    /** Fresh servers; the host's room "周末聊天室" is live with the guest on seat 1; me is signed in. */
    public RoomTestKit() {
        HuijiaoTests.freshServers();
        HuijiaoRoomApi.reset();
        host = HuijiaoApiServer.addAccount("13800000001", "pw123456", "主播小美");
        guest = HuijiaoApiServer.addAccount("13800000002", "pw123456", "嘉宾阿强");
        me = HuijiaoTests.signIn(HuijiaoApiServer.addAccount("13800000003", "pw123456", "路人小明"));
        HuijiaoTabsApi.startRoom(host, "周末聊天室", 12, guest);
    }

    /** The user's own room instead: the user is its host, the guest on seat 1. */
    public void hostMyOwnRoom() {
        HuijiaoTabsApi.endRoom(host.userId);
        HuijiaoTabsApi.startRoom(me, "我的房间", 3, guest);
        HuijiaoRoomApi.enter(guest, me.userId);
    }

    /** Opens the video room of roomId as the video tab does, and waits until it entered. */
    public AudioRoomActivity open(int roomId) {
        Application app = RuntimeEnvironment.getApplication();
        ImageDetailLauncher.enterVideoRoom(app, roomId == me.userId ? me.userId : host.userId, roomId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AudioRoomActivity room = (AudioRoomActivity) HuijiaoTests.open(intent);
        HuijiaoTests.waitUntil("the room entered", () -> text(room.findViewById(R.id.room_title)).length() > 0);
        return room;
    }

    public AudioRoomActivity openHostsRoom() {
        return open(host.userId);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of the view id inside the seat view of the stage (guestVidioLeft / guestVidioRight). */
    public static String seatText(AudioRoomActivity room, int seat, int id) {
        return text(room.findViewById(seat).findViewById(id));
    }
}
