package com.zennorix.huijiao.hotline.room.view.stage;

import static com.zennorix.huijiao.hotline.room.refactor.RoomTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zennorix.huijiao.HuijiaoTests;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.room.refactor.RoomTestKit;
import com.zennorix.huijiao.utils.ConfigPrefs;
import com.yy.ourtimes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bilin.Quickchat;
import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoRoomApi;
import stubserver.HuijiaoTabsApi;

/**
 * The 60-second quick chat of a video room, as its host runs it: opened from the room, counted
 * down, both guests wanting to go on, the free chat's heart, the pair shown when it ends, and what
 * the quick chat is.
 */
@RunWith(RobolectricTestRunner.class)
public class Video60SPluginFragmentTest {

    @Test
    public void theHostOpensTheQuickChatAndTheGuestsPairUp() {
        RoomTestKit kit = new RoomTestKit();
        // The host's tip shows once per install; the preferences outlive an earlier room test.
        ConfigPrefs.getInstance().putBoolean("isFirstPlayHost", false);
        HuijiaoApiServer.Account guest2 = HuijiaoApiServer.addAccount("13800000005", "pw123456", "嘉宾小丽");
        HuijiaoTabsApi.endRoom(kit.host.userId);
        HuijiaoTabsApi.startRoom(kit.me, "我的房间", 3, kit.guest, guest2);
        AudioRoomActivity room = kit.open(kit.me.userId);
        View open = room.findViewById(R.id.room_btn_plugin60s);
        HuijiaoTests.waitUntil("the quick chat switch", () -> open.getVisibility() == View.VISIBLE);

        open.performClick();
        HuijiaoTests.waitUntil("the quick chat shown", () -> plugin(room) != null && plugin(room).getView() != null);
        View pane = plugin(room).getView();
        HuijiaoTests.waitUntil("the countdown", () -> text(pane.findViewById(R.id.textCoundown)).matches("[1-5]?[0-9]|60")
                && !"0".equals(text(pane.findViewById(R.id.textCoundown))));
        assertEquals("关闭60秒速配", text(open));
        assertEquals(Quickchat.QuickChatInfo.STEP_TYPE.QUICK_START, HuijiaoRoomApi.room(kit.me.userId).step);

        HuijiaoRoomApi.selectContinue(kit.me.userId, kit.guest);
        HuijiaoRoomApi.selectContinue(kit.me.userId, guest2);
        HuijiaoTests.waitUntil("paired", () -> pane.findViewById(R.id.imgQuickSuccess).getVisibility() == View.VISIBLE);
        HuijiaoTests.waitUntil("the free chat's heart", () -> pane.findViewById(R.id.heartView).getVisibility() == View.VISIBLE
                && text(pane.findViewById(R.id.heartText)).endsWith("%"));
        assertEquals(View.GONE, pane.findViewById(R.id.textCoundown).getVisibility());

        HuijiaoRoomApi.endStep(kit.me.userId);
        HuijiaoTests.waitUntil("the pair", () -> pairDialog(room) != null && pairDialog(room).getView() != null);
        View pair = pairDialog(room).getView();
        assertEquals("嘉宾阿强", text(pair.findViewById(R.id.first_user_name)));
        assertEquals("嘉宾小丽", text(pair.findViewById(R.id.second_user_name)));

        pane.findViewById(R.id.heartView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment desc = (DialogFragment) plugin(room).getChildFragmentManager().findFragmentByTag("Plugin60SDescDialog");
        assertNotNull(desc);
        desc.getView().findViewById(R.id.btnCommit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, plugin(room).getChildFragmentManager().findFragmentByTag("Plugin60SDescDialog"));
    }

    private static Fragment plugin(AudioRoomActivity room) {
        return room.stage().getChildFragmentManager().findFragmentByTag("Video60SPluginFragment");
    }

    private static Fragment pairDialog(AudioRoomActivity room) {
        return plugin(room).getChildFragmentManager().findFragmentByTag("QuickChatAnimationDialog");
    }
}
