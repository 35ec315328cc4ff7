package com.yy.ourtimes.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.Screens;
import com.yy.ourtimes.activity.live.WatchLiveActivity;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.WatchLiveInfo;
import com.yy.ourtimes.model.income.IncomeModel;
import com.yy.ourtimes.model.rp.RedPacketModel;
import com.yy.ourtimes.statistics.LiveStatHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.OurtimesLiveApi;
import stubserver.OurtimesRedPacketServer;
import stubserver.OurtimesUserApi;
import stubserver.StubServers;

import static com.yy.ourtimes.OurtimesSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Red packets in a live show, on the viewer's room screen with the stand-in servers: sending one from
 * the create dialog (its amount checks), a packet of another member shown and grabbed (the share the
 * server split out and the best user), an empty packet, and the sender's feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketDialogsTest {

    private long hostUid;
    private long viewerUid;
    private String lid;
    private ActivityController<WatchLiveActivity> controller;
    private WatchLiveActivity room;

    @Before
    public void openRoom() {
        StubServers.startAll();
        hostUid = OurtimesUserApi.addUser(Screens.newPhone(), "pw123456", "主播甲");
        viewerUid = OurtimesUserApi.addUser(Screens.newPhone(), "pw123456", "观众乙");
        UserInfo viewer = new UserInfo();
        viewer.setUid(viewerUid);
        viewer.setNick("观众乙");
        OurtimesSetup.signIn(viewer);
        // The red packet token is static: the last test's app left its user's token behind.
        DI.getBean(RedPacketModel.class).reset();
        lid = OurtimesLiveApi.startLive(hostUid, "红包");
        Activity feed = Robolectric.setupActivity(Activity.class);
        UserInfo host = new UserInfo();
        host.setUid(hostUid);
        WatchLiveActivity.start(feed, new WatchLiveInfo(host, 0, lid, null), LiveStatHelper.WatchLiveFrom.HOME_HOT);
        Intent intent = shadowOf(feed).getNextStartedActivity();
        controller = Robolectric.buildActivity(WatchLiveActivity.class, intent).setup();
        room = controller.get();
        waitFor(() -> OurtimesLiveApi.live(lid).guests.containsKey(viewerUid));
    }

    /** A room left open would show later tests' packets. */
    @After
    public void closeRoom() {
        controller.pause().stop().destroy();
    }

    /** What the host's red packet button asks for. */
    private RPCreateDialog openCreateDialog() {
        NotificationCenter.INSTANCE.getObserver(RedPacketModel.CreateWindowListener.class).showRPCreateWindow();
        RPCreateDialog dialog = Screens.dialog(room, RPCreateDialog.class);
        assertNotNull(dialog);
        EditText amount = (EditText) dialog.getView().findViewById(R.id.et_input);
        waitFor(() -> "100".contentEquals(amount.getText()));
        return dialog;
    }

    private static void create(RPCreateDialog dialog, String amount) {
        ((EditText) dialog.getView().findViewById(R.id.et_input)).setText(amount);
        dialog.getView().findViewById(R.id.btn_create).performClick();
    }

    private RPReceivedDialog receivedDialog() {
        RPReceivedDialog[] shown = new RPReceivedDialog[1];
        waitFor(() -> (shown[0] = Screens.dialog(room, RPReceivedDialog.class)) != null);
        return shown[0];
    }

    private RPResultDialog openPacket() {
        receivedDialog().getView().findViewById(R.id.iv_open).performClick();
        RPResultDialog[] shown = new RPResultDialog[1];
        waitFor(() -> (shown[0] = Screens.dialog(room, RPResultDialog.class)) != null);
        return shown[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aPacketSentFromTheCreateDialogIsKeptAndTheRoomShownItAndItsFeedbackFollows() {
        OurtimesLiveApi.setBalance(viewerUid, 1000);
        OurtimesRedPacketServer.setShareCount(1);
        room.findViewById(R.id.iv_gift_list).performClick();
        waitFor(() -> DI.getBean(IncomeModel.class).getBalance() == 1000);

        RPCreateDialog tooLittle = openCreateDialog();
        ((EditText) tooLittle.getView().findViewById(R.id.et_input)).setText("50");
        assertFalse(tooLittle.getView().findViewById(R.id.btn_create).isEnabled());
        tooLittle.getView().findViewById(R.id.iv_close).performClick();
        create(openCreateDialog(), "5000");
        ConfirmDialog noBalance = Screens.dialog(room, ConfirmDialog.class);
        assertNotNull(noBalance);
        noBalance.dismiss();
        assertEquals(1000, OurtimesLiveApi.balance(viewerUid));

        create(openCreateDialog(), "300");
        waitFor(() -> OurtimesLiveApi.balance(viewerUid) == 700);
        RPReceivedDialog received = receivedDialog();
        assertEquals("观众乙", text(received.getView(), R.id.tv_nick));

        long other = OurtimesUserApi.addUser(Screens.newPhone(), "pw123456", "观众丙");
        OurtimesRedPacketServer.grab(((RPDialog.Builder) received.builder).redPacketInfo.redPacketId, other);
        RPFeedbackDialog[] feedback = new RPFeedbackDialog[1];
        waitFor(() -> (feedback[0] = Screens.dialog(room, RPFeedbackDialog.class)) != null);
        assertTrue(text(feedback[0].getView(), R.id.tv_title).startsWith("你的300米币红包在"));
    }

    @Test
    public void aPacketOfAnotherMemberIsGrabbedAndTheResultShowsTheShareAndTheBestUser() {
        OurtimesLiveApi.setBalance(hostUid, 1000);
        OurtimesRedPacketServer.setShareCount(2);
        String id = OurtimesRedPacketServer.sendAs(hostUid, lid, 200).get("redPacketId").getAsString();
        assertEquals("主播甲", text(receivedDialog().getView(), R.id.tv_nick));

        RPResultDialog result = openPacket();
        int mine = OurtimesRedPacketServer.packet(id).grabbed.get(viewerUid);
        assertEquals(String.valueOf(mine), text(result.getView(), R.id.tv_my_money));
        assertEquals("主播甲的红包", text(result.getView(), R.id.tv_title));

        long other = OurtimesUserApi.addUser(Screens.newPhone(), "pw123456", "观众丙");
        JsonObject last = OurtimesRedPacketServer.grab(id, other);
        String luckyNick = mine >= last.get("money").getAsInt() ? "观众乙" : "观众丙";
        waitFor(() -> text(result.getView(), R.id.tv_bottom_tips2).startsWith("手气最佳：" + luckyNick));
        assertEquals(1000 - 200, OurtimesLiveApi.balance(hostUid));
    }

    @Test
    public void anEmptyPacketShowsTheServersMessage() {
        OurtimesLiveApi.setBalance(hostUid, 1000);
        OurtimesRedPacketServer.setShareCount(1);
        String id = OurtimesRedPacketServer.sendAs(hostUid, lid, 100).get("redPacketId").getAsString();
        receivedDialog();
        OurtimesRedPacketServer.grab(id, OurtimesUserApi.addUser(Screens.newPhone(), "pw123456", "观众丙"));

        RPResultDialog result = openPacket();
        assertEquals("手慢了，红包派完了", text(result.getView(), R.id.tv_not_get));
        assertEquals(View.INVISIBLE, result.getView().findViewById(R.id.ll_my_money).getVisibility());
        assertEquals(0, OurtimesLiveApi.balance(viewerUid));
    }
}
