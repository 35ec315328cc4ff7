package com.zennorix.huijiao.hotline.room.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorix.huijiao.HuijiaoTests;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.room.refactor.RoomTestKit;
import com.zennorix.huijiao.hotline.videoroom.widget.FlowIndicator;
import com.yy.ourtimes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HuijiaoRoomApi;
import stubserver.HuijiaoTabsApi;

/**
 * A user on the mic sends an expression to the room: the room's users are handed it and it shows
 * on the sender's seat.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionDialogTest {

    @Test
    public void anExpressionSentShowsOnTheSendersSeat() {
        RoomTestKit kit = new RoomTestKit();
        HuijiaoTabsApi.startRoom(kit.host, "周末聊天室", 12, kit.guest, kit.me);
        HuijiaoRoomApi.enter(kit.guest, kit.host.userId);
        AudioRoomActivity room = kit.openHostsRoom();
        HuijiaoTests.waitUntil("on the seat", () -> "路人小明".equals(RoomTestKit.seatText(room, R.id.guestVidioRight, R.id.nickName)));

        room.findViewById(R.id.room_btn_expression).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExpressionDialog dialog = (ExpressionDialog) ShadowDialog.getLatestDialog();
        ViewPager pager = dialog.findViewById(R.id.view_pager);
        HuijiaoTests.waitUntil("the pages", () -> pager.getAdapter() != null && pager.getChildCount() > 0
                && ((RecyclerView) pager.getChildAt(0)).getChildCount() == 10);
        assertEquals(2, ((FlowIndicator) dialog.findViewById(R.id.pager_indicator)).getMaxNum());
        RecyclerView page = (RecyclerView) pager.getChildAt(0);
        assertEquals("大笑", ((TextView) page.getChildAt(1).findViewById(R.id.expression_name)).getText().toString());
        page.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        HuijiaoTests.waitUntil("handed to the room", () -> HuijiaoRoomApi.pushes(kit.host.userId).stream().anyMatch(p ->
                p.getIntValue("cmd") == 4 && p.getIntValue("to") == kit.guest.userId && p.getIntValue("expressionId") == 2
                        && p.getIntValue("userId") == kit.me.userId));
        ViewGroup phiz = room.findViewById(R.id.guestVidioRight).findViewById(R.id.bigPhizLayout);
        HuijiaoTests.waitUntil("on the seat", () -> phiz.getChildCount() == 1);
        assertTrue(String.valueOf(phiz.getChildAt(0).getTag()).endsWith("/files/expressions/2.gif"));
    }
}
