package com.zennorix.huijiao.hotline.room.view.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennorix.huijiao.HuijiaoTests;
import com.zennorix.huijiao.hotline.room.bean.AudienceStatus;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.room.refactor.RoomTestKit;
import com.zennorix.huijiao.hotline.room.view.ApplyListDialog;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoRoomApi;

/**
 * Going on the video stage: a listener asks from an empty guest seat and goes live once the host
 * takes them on; the host picks one of those asking (ApplyAdapter) for an empty seat.
 */
@RunWith(RobolectricTestRunner.class)
public class VidioStageFragmentTest {

    private RoomTestKit kit;

    @Before
    public void setUp() {
        kit = new RoomTestKit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void aListenerAsksForTheEmptySeatAndGoesLiveWhenTheHostTakesThem() {
        AudioRoomActivity room = kit.openHostsRoom();
        HuijiaoTests.waitUntil("the seats", () -> "嘉宾阿强".equals(RoomTestKit.seatText(room, R.id.guestVidioLeft, R.id.nickName)));

        room.findViewById(R.id.guestVidioRight).performClick();
        HuijiaoTests.waitUntil("asked", () -> HuijiaoRoomApi.room(kit.host.userId).applyUsers.contains(kit.me));
        HuijiaoTests.waitUntil("waiting", () -> room.getAudioRoomUserModule().getRoleStatusWrapper().getAudienceStatus() == AudienceStatus.LOADING);
        // asking again while waiting sends nothing more
        room.findViewById(R.id.guestVidioRight).performClick();

        HuijiaoRoomApi.seat(kit.host.userId, kit.me, 2);
        HuijiaoTests.waitUntil("on the seat", () -> "路人小明".equals(RoomTestKit.seatText(room, R.id.guestVidioRight, R.id.nickName)));
        assertEquals(2, room.getAudioRoomUserModule().getRoleStatusWrapper().getRoleWrapper().getRole());
        HuijiaoTests.waitUntil("live", () -> AudioEffectHolder.getVideoSDKInstance().isLiving());
        assertTrue(AudioEffectHolder.getVideoSDKInstance().isPreviewing());
        assertTrue(HuijiaoRoomApi.room(kit.host.userId).applyUsers.isEmpty());
    }

    @Test
    public void theHostTakesOneWhoAskedOntoTheEmptySeat() {
        kit.hostMyOwnRoom();
        HuijiaoApiServer.Account asker = HuijiaoApiServer.addAccount("13800000009", "pw123456", "申请者小红");
        AudioRoomActivity room = kit.open(kit.me.userId);
        HuijiaoTests.waitUntil("the seats", () -> "嘉宾阿强".equals(RoomTestKit.seatText(room, R.id.guestVidioLeft, R.id.nickName)));
        HuijiaoRoomApi.applyMike(asker, kit.me.userId);
        HuijiaoTests.waitUntil("told of the asker", () -> room.getAudioRoomUserModule().getRoleStatusWrapper().getCount() == 1);

        room.findViewById(R.id.guestVidioRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ApplyListDialog);
        RecyclerView list = dialog.findViewById(R.id.apply_list);
        HuijiaoTests.waitUntil("the list", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("申请者小红", ((TextView) row.findViewById(R.id.apply_user_name)).getText().toString());
        View accept = dialog.findViewById(R.id.apply_accept);
        assertEquals(false, accept.isEnabled());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildAt(0).findViewById(R.id.apply_radio).isSelected());
        accept.performClick();

        HuijiaoTests.waitUntil("on the seat", () -> "申请者小红".equals(RoomTestKit.seatText(room, R.id.guestVidioRight, R.id.nickName)));
        assertSame(asker, HuijiaoRoomApi.room(kit.me.userId).seats[2]);
        assertTrue(HuijiaoRoomApi.room(kit.me.userId).applyUsers.isEmpty());
    }
}
