package com.zennorix.huijiao.hotline.videoroom.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.HuijiaoTests;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.room.refactor.RoomTestKit;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder;
import com.zennorix.huijiao.hotline.videoroom.widget.FlowIndicator;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.HuijiaoProfitApi;
import stubserver.HuijiaoRoomApi;

/**
 * Gifts in a video room: the host's quick gift from the stage, an AR gift chosen in the gift
 * panel, sent again as a combo and played over the video, and a gift the coins don't cover.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelFragmentTest {

    private RoomTestKit kit;
    private AudioRoomActivity room;

    @Before
    public void setUp() {
        kit = new RoomTestKit();
        HuijiaoProfitApi.purse(kit.me).coins = 300;
        room = kit.openHostsRoom();
    }

    @Test
    public void theHostsQuickGiftIsSentFromTheStage() {
        View quickGift = room.findViewById(R.id.imgGiftHost);
        HuijiaoTests.waitUntil("the quick gift", () -> quickGift.getVisibility() == View.VISIBLE);
        quickGift.performClick();
        GiftPanelFragment panel = panel();
        assertEquals("送给 主播小美", ((TextView) panel.getView().findViewById(R.id.gift_panel_target)).getText().toString());
        assertEquals("爱心", panel.getSelectedGift().getName());

        panel.getView().findViewById(R.id.gift_panel_send).performClick();

        HuijiaoTests.waitUntil("sent", () -> HuijiaoRoomApi.sentGifts().size() == 1);
        JSONObject sent = HuijiaoRoomApi.sentGifts().get(0);
        assertEquals(2, sent.getIntValue("giftId"));
        assertEquals(kit.host.userId, sent.getIntValue("toUid"));
        assertEquals(290, HuijiaoProfitApi.purse(kit.me).coins);
        ListView messages = room.findViewById(R.id.room_message_list);
        HuijiaoTests.waitUntil("the room told", () -> messages.getAdapter().getCount() == 1);
        assertEquals("路人小明 送给 主播小美 爱心 x1", messages.getAdapter().getItem(0).toString());
    }

    @Test
    public void anArGiftSentTwiceCountsACombo() {
        room.findViewById(R.id.room_btn_gift).performClick();
        GiftPanelFragment panel = panel();
        ViewPager pages = panel.getView().findViewById(R.id.gift_view_pager);
        HuijiaoTests.waitUntil("the gifts", () -> pages.getChildCount() == 1 && ((RecyclerView) pages.getChildAt(0)).getChildCount() == 4);
        assertEquals(1, ((FlowIndicator) panel.getView().findViewById(R.id.gift_panel_indicator)).getMaxNum());
        View car = ((RecyclerView) pages.getChildAt(0)).getChildAt(2);
        assertEquals("跑车", ((TextView) car.findViewById(R.id.room_gift_name)).getText().toString());
        assertEquals(View.VISIBLE, car.findViewById(R.id.room_gift_ar).getVisibility());
        View send = panel.getView().findViewById(R.id.gift_panel_send);
        assertFalse(send.isEnabled());

        car.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        send.performClick();
        HuijiaoTests.waitUntil("sent once", () -> HuijiaoRoomApi.sentGifts().size() == 1 && send.isEnabled());
        send.performClick();
        HuijiaoTests.waitUntil("sent twice", () -> HuijiaoRoomApi.sentGifts().size() == 2 && panel.getComboCount() == 2);
        assertEquals(View.VISIBLE, panel.getView().findViewById(R.id.gift_panel_combo).getVisibility());
        assertEquals(100, HuijiaoProfitApi.purse(kit.me).coins);

        HuijiaoTests.waitUntil("the AR gift played", () -> AudioEffectHolder.getVideoSDKInstance().isArGiftPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        HuijiaoTests.waitUntil("the second one played", () -> AudioEffectHolder.getVideoSDKInstance().isArGiftPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(AudioEffectHolder.getVideoSDKInstance().isArGiftPlaying());
    }

    @Test
    public void aGiftTheCoinsDontCoverIsNotSent() {
        HuijiaoProfitApi.purse(kit.me).coins = 50;
        room.getAudioRoomMainModule().onClickGiftButton(true, kit.guest.userId);
        GiftPanelFragment panel = panel();
        ViewPager pages = panel.getView().findViewById(R.id.gift_view_pager);
        HuijiaoTests.waitUntil("the gifts", () -> pages.getChildCount() == 1 && ((RecyclerView) pages.getChildAt(0)).getChildCount() == 4);
        ((RecyclerView) pages.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        panel.getView().findViewById(R.id.gift_panel_send).performClick();

        HuijiaoTests.assertToast("ME币余额不足");
        assertTrue(HuijiaoRoomApi.sentGifts().isEmpty());
        assertEquals(50, HuijiaoProfitApi.purse(kit.me).coins);
    }

    private GiftPanelFragment panel() {
        shadowOf(Looper.getMainLooper()).idle();
        return (GiftPanelFragment) room.getSupportFragmentManager().findFragmentByTag(GiftPanelFragment.TAG);
    }
}
