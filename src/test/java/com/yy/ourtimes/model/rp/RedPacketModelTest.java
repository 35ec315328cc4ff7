package com.yy.ourtimes.model.rp;

import com.yy.androidlib.di.DI;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.WatchLiveInfo;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.callback.LiveCallbacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.OurtimesLiveApi;
import stubserver.OurtimesRedPacketServer;
import stubserver.OurtimesUserApi;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Red packets as RedPacketModel and the red packet server have them: a packet sent takes its money
 * from the balance and is offered to the room; grabs take the shares the server split out; the
 * best user and the sender's feedback come when it is empty; amounts out of bounds are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketModelTest implements RedPacketModel.CreateRedPacketListener, RedPacketModel.OpenRedPacketListener,
        RedPacketModel.NewRedPacketListener, RedPacketModel.BestUserListener, RedPacketModel.FeedbackListener,
        LiveCallbacks.LiveRoom {

    private long viewer;
    private String lid;
    private RedPacketModel model;
    private final List<String> created = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    private final List<RedPacketModel.RedPacketInfo> offered = new ArrayList<>();
    private final List<RedPacketModel.RedPacketInfo> opened = new ArrayList<>();
    private final List<RedPacketModel.RedPacketInfo> best = new ArrayList<>();
    private final List<RedPacketModel.RedPacketInfo> feedback = new ArrayList<>();
    private boolean joined;

    @Before
    public void enterRoom() {
        StubServers.startAll();
        String tag = String.valueOf(System.nanoTime() % 100000000);
        long host = OurtimesUserApi.addUser("131" + tag, "secret1", "Host");
        viewer = OurtimesUserApi.addUser("132" + tag, "secret2", "Viewer");
        lid = OurtimesLiveApi.startLive(host, "packets");
        UserInfo user = new UserInfo();
        user.setUid(viewer);
        user.setNick("Viewer");
        OurtimesSetup.signIn(user);
        NotificationCenter.INSTANCE.addObserver(this);
        model = DI.getBean(RedPacketModel.class);
        model.reset();
        DI.getBean(LiveModel.class).guestEnter(new WatchLiveInfo(lid));
        OurtimesSetup.waitFor(() -> joined);
    }

    @Test
    public void aPacketIsSplitOutToItsGrabbersAndTheBestUserAndFeedbackFollow() {
        OurtimesLiveApi.setBalance(viewer, 1000);
        OurtimesRedPacketServer.setShareCount(3);
        model.sendRedPacket(300);
        OurtimesSetup.waitFor(() -> !created.isEmpty() && !offered.isEmpty());
        assertEquals(700, OurtimesLiveApi.balance(viewer));
        RedPacketModel.RedPacketInfo info = offered.get(0);
        assertEquals(created.get(0), info.redPacketId);
        assertEquals(300, info.totalMoney);
        assertEquals(3, info.count);

        model.openRedPacket(info.redPacketId);
        OurtimesSetup.waitFor(() -> !opened.isEmpty());
        assertEquals(1, info.state);
        int mine = info.type;
        assertTrue(mine >= 1);
        assertEquals(700 + mine, OurtimesLiveApi.balance(viewer));

        int others = OurtimesRedPacketServer.grab(info.redPacketId, 1).get("money").getAsInt()
                + OurtimesRedPacketServer.grab(info.redPacketId, 2).get("money").getAsInt();
        assertEquals("the shares add up to the packet", 300, mine + others);
        OurtimesSetup.waitFor(() -> !best.isEmpty() && !feedback.isEmpty());
        assertEquals(info, best.get(0));
        assertTrue(info.luckyMoney >= 100);
    }

    @Test
    public void aPacketAlreadyEmptyGivesNothingAndSaysSo() {
        OurtimesLiveApi.setBalance(viewer, 1000);
        OurtimesRedPacketServer.setShareCount(1);
        model.sendRedPacket(100);
        OurtimesSetup.waitFor(() -> !offered.isEmpty());
        RedPacketModel.RedPacketInfo info = offered.get(0);
        OurtimesRedPacketServer.grab(info.redPacketId, 7);

        model.openRedPacket(info.redPacketId);
        OurtimesSetup.waitFor(() -> !opened.isEmpty());
        assertEquals(2, info.state);
        assertEquals(0, info.type);
        assertEquals("手慢了，红包派完了", info.message);
        assertEquals(900, OurtimesLiveApi.balance(viewer));
    }

    @Test
    public void amountsOutOfBoundsOrBeyondTheBalanceAreRefused() {
        OurtimesLiveApi.setBalance(viewer, 150);
        model.sendRedPacket(50);
        OurtimesSetup.waitFor(() -> failures.size() == 1);
        model.sendRedPacket(200);
        OurtimesSetup.waitFor(() -> failures.size() == 2);
        assertEquals("[-2, -3]", failures.toString());
        assertEquals(150, OurtimesLiveApi.balance(viewer));
        assertTrue(created.isEmpty());
    }

    @Override
    public void onCreateRedPacketSuccess(String redPacketId) {
        created.add(redPacketId);
    }

    @Override
    public void onCreateRedPacketFailed(int result, int status, String response) {
        failures.add(String.valueOf(result));
    }

    @Override
    public void onOpenRedPacketSuccess(RedPacketModel.RedPacketInfo info) {
        opened.add(info);
    }

    @Override
    public void onOpenRedPacketFailed(int result, int status, String response, RedPacketModel.RedPacketInfo info) {
        failures.add("open " + result);
    }

    @Override
    public void onNewRedPacket(RedPacketModel.RedPacketInfo info) {
        offered.add(info);
        model.setShowing(false);
    }

    @Override
    public void onRedPacketBestUser(RedPacketModel.RedPacketInfo info) {
        best.add(info);
    }

    @Override
    public void onRedPacketFeedback(RedPacketModel.RedPacketInfo info) {
        feedback.add(info);
    }

    @Override
    public void onJoinRoomSuccess(boolean isHost) {
        joined = true;
    }

    @Override
    public void onJoinRoomFailure(String message) {
        throw new AssertionError(message);
    }
}
