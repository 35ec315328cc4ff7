package com.zennorix.huijiao.ui.dialog;

import static com.zennorix.huijiao.hotline.room.refactor.RoomTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.zennorix.huijiao.HuijiaoTests;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.room.refactor.RoomTestKit;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HuijiaoRoomApi;

/**
 * The room's more menu: the host gives the room a notice from it; a listener's menu has no notice.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRoomMoreDialogTest {

    private RoomTestKit kit;

    @Before
    public void setUp() {
        kit = new RoomTestKit();
    }

    @Test
    public void theHostGivesTheRoomANotice() {
        kit.hostMyOwnRoom();
        AudioRoomActivity room = kit.open(kit.me.userId);

        AudioRoomMoreDialog more = openMore(room);
        more.findViewById(R.id.btn_announcement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) notice.findViewById(R.id.room_notice_input)).setText("周五晚上八点一起唱歌");
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        HuijiaoTests.waitUntil("the notice kept", () -> "周五晚上八点一起唱歌".equals(HuijiaoRoomApi.room(kit.me.userId).notice));
        HuijiaoTests.waitUntil("the notice shown", () -> text(room.findViewById(R.id.textNotice)).equals("周五晚上八点一起唱歌"));
        assertTrue(HuijiaoRoomApi.pushes(kit.me.userId).stream().anyMatch(p -> p.getIntValue("cmd") == 8
                && p.getIntValue("to") == kit.guest.userId && "周五晚上八点一起唱歌".equals(p.getString("notice"))));
        assertEquals(false, more.isShowing());
    }

    @Test
    public void aListenersMenuHasNoNotice() {
        AudioRoomActivity room = kit.openHostsRoom();
        AudioRoomMoreDialog more = openMore(room);
        assertEquals(View.GONE, more.findViewById(R.id.btn_announcement).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.btn_redpackage).getVisibility());
    }

    private static AudioRoomMoreDialog openMore(AudioRoomActivity room) {
        room.findViewById(R.id.room_btn_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AudioRoomMoreDialog) ShadowDialog.getLatestDialog();
    }
}
