package com.yy.ourtimes.model;

import com.google.gson.JsonObject;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.entity.ChatMessage;
import com.yy.ourtimes.entity.gift.GiftMessage;
import com.yy.ourtimes.entity.gift.SendGiftMessage;
import com.yy.ourtimes.model.callback.GiftCallback;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.gift.GiftPayModel;
import com.yy.ourtimes.statistics.CommonStatHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.OurtimesLiveApi;
import stubserver.OurtimesUserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The live room's rules as LiveModel keeps them: what members send each other on the room's
 * channel, what the server pushes of the room, the follow state of the host, gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveModelTest {

    private LiveRoomFixture room;

    @Before
    public void enterRoom() {
        room = new LiveRoomFixture();
    }

    private List<String> chatTexts() {
        List<String> texts = new ArrayList<>();
        for (ChatMessage chat : room.chats) {
            texts.add(chat.uid + ":" + chat.message);
        }
        return texts;
    }

    @Test
    public void channelChatShowsOnTheNextDispatchButNotOwnEchoOrMutedGuests() {
        room.hostPhone.send(LiveRoomFixture.chat(room.hostUid, "hello"));
        LiveRoomFixture.run(100);
        assertTrue("held until the dispatcher's tick", chatTexts().isEmpty());
        LiveRoomFixture.run(500);
        assertEquals("[" + room.hostUid + ":hello]", chatTexts().toString());

        // The viewer's own text coming back on the channel is not shown again.
        new LiveRoomFixture.Phone(room.viewerUid, room.hostUid).send(LiveRoomFixture.chat(room.viewerUid, "echo"));
        // A guest the host muted is not shown.
        long guest = OurtimesUserApi.addUser("137" + (System.nanoTime() % 100000000), "pw1234", "Guest");
        JsonObject mute = new JsonObject();
        mute.addProperty("uid", guest);
        OurtimesLiveApi.pushRoom(room.lid, 16, mute);
        OurtimesSetup.waitFor(() -> room.liveModel.isMuted(guest));
        new LiveRoomFixture.Phone(guest, room.hostUid).send(LiveRoomFixture.chat(guest, "spam"));
        LiveRoomFixture.run(600);
        assertEquals("[" + room.hostUid + ":hello]", chatTexts().toString());
    }

    @Test
    public void viewerChatReachesTheRoomAndTheServerAndRepeatsWithinThreeSecondsStayLocal() {
        room.liveModel.sendChat("hi all");
        room.liveModel.sendChat("again");
        LiveRoomFixture.run(0);
        assertEquals("both shown at once to the sender", 2, room.chats.size());
        assertEquals(1, room.hostPhone.received.size());
        assertTrue(room.hostPhone.received.get(0).contains("\"content\":\"hi all\""));
        OurtimesSetup.waitFor(() -> OurtimesLiveApi.chats(room.lid).size() == 2);
    }

    @Test
    public void roomEventsFromTheServerUpdateCountsAndEndTheLive() {
        final List<String> ends = new ArrayList<>();
        LiveCallbacks.LiveEnd end = new LiveCallbacks.LiveEnd() {
            @Override
            public void onLiveEnd(String reason) {
                ends.add("end");
            }

            @Override
            public void onForceEndLive(boolean isSuccess) {
            }
        };
        NotificationCenter.INSTANCE.addObserver(end);
        long guest = OurtimesUserApi.addUser("136" + (System.nanoTime() % 100000000), "pw1234", "Guest");
        OurtimesLiveApi.enterRoom(room.lid, guest);
        OurtimesSetup.waitFor(() -> room.liveModel.getGuestCount() == 2);
        assertEquals(3, room.liveModel.getOnlineCount());

        OurtimesLiveApi.stopLive(room.lid);
        OurtimesSetup.waitFor(() -> !ends.isEmpty());
    }

    @Test
    public void followingTheHostFromTheRoomMarksHimFollowed() {
        UserModel userModel = DI.getBean(UserModel.class);
        assertFalse(room.liveModel.getHostInfo().isHasFollowed());
        userModel.follow(room.hostUid, 0, CommonStatHelper.FollowFrom.HOST_LIVE_CARD);
        OurtimesSetup.waitFor(() -> room.liveModel.getHostInfo().isHasFollowed());
        assertTrue(OurtimesUserApi.isFollowing(room.viewerUid, room.hostUid));

        userModel.cancelFollow(room.hostUid, 0);
        OurtimesSetup.waitFor(() -> !room.liveModel.getHostInfo().isHasFollowed());
        assertFalse(OurtimesUserApi.isFollowing(room.viewerUid, room.hostUid));
    }

    static class GiftObserver implements GiftCallback.SendGifts, GiftCallback.ReceiveGift, GiftCallback.NoBalance {
        final List<SendGiftMessage> sent = new ArrayList<>();
        final List<GiftMessage> received = new ArrayList<>();
        int noBalance;

        @Override
        public void onSendGiftsFail(int errorCode, String msg) {
        }

        @Override
        public void onSendGiftsSuc(SendGiftMessage message) {
            sent.add(message);
        }

        @Override
        public void onReceiveSuc(GiftMessage message) {
            received.add(message);
        }

        @Override
        public void onNoBalance() {
            noBalance++;
        }
    }

    @Test
    public void aGiftIsChargedAndReachesTheRoomAsProtobufWhileTooLittleBalanceIsRefused() {
        GiftObserver observer = new GiftObserver();
        NotificationCenter.INSTANCE.addObserver(observer);
        GiftPayModel gifts = DI.getBean(GiftPayModel.class);
        gifts.fetchGiftList();
        OurtimesSetup.waitFor(() -> gifts.getGiftById(1002) != null);
        OurtimesLiveApi.setBalance(room.viewerUid, 35);

        assertTrue(gifts.sendGift(RuntimeEnvironment.getApplication(), gifts.getGiftById(1002), room.lid,
                room.hostUid, 3, "combo-1"));
        OurtimesSetup.waitFor(() -> !observer.sent.isEmpty() && !observer.received.isEmpty());
        assertEquals(1, observer.sent.get(0).getResult());
        assertEquals(5, OurtimesLiveApi.balance(room.viewerUid));
        GiftMessage gift = observer.received.get(0);
        assertEquals(1002, gift.getPropId());
        assertEquals(3, gift.getPropCount());
        assertEquals(room.lid, gift.getLid());
        gift.parseExpand();
        assertEquals("combo-1", gift.getExpandData().comboId);

        gifts.sendGift(RuntimeEnvironment.getApplication(), gifts.getGiftById(1002), room.lid, room.hostUid, 1, "combo-2");
        OurtimesSetup.waitFor(() -> observer.noBalance == 1);
        assertEquals(5, OurtimesLiveApi.balance(room.viewerUid));
    }
}
