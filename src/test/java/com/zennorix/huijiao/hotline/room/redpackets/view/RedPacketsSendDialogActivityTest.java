package com.zennorix.huijiao.hotline.room.redpackets.view;

import static com.zennorix.huijiao.hotline.room.refactor.RoomTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.HuijiaoTests;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.room.refactor.RoomTestKit;
import com.zennorix.huijiao.ui.dialog.AudioRoomMoreDialog;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HuijiaoProfitApi;
import stubserver.HuijiaoRoomApi;

/**
 * Sending a red packet to the room from its more menu, and the checks of the count and the coins.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketsSendDialogActivityTest {

    private RoomTestKit kit;

    @Before
    public void setUp() {
        kit = new RoomTestKit();
    }

    @Test
    public void aRedPacketIsPaidKeptAndToldToTheRoom() {
        HuijiaoProfitApi.purse(kit.me).coins = 500;
        AudioRoomActivity room = kit.openHostsRoom();
        room.findViewById(R.id.room_btn_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AudioRoomMoreDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_redpackage).performClick();
        RedPacketsSendDialogActivity dialog = (RedPacketsSendDialogActivity) HuijiaoTests.next(room);
        HuijiaoTests.waitUntil("the balance", () -> "余额：500 ME币".equals(text(dialog.findViewById(R.id.my_bilin_dollar))));

        HuijiaoTests.type(dialog, R.id.packets_num_ev, "5");
        HuijiaoTests.type(dialog, R.id.packets_money_ev, "100");
        HuijiaoTests.type(dialog, R.id.packets_send_text_et, "大家发财");
        assertTrue(dialog.findViewById(R.id.packets_send_ll).isEnabled());
        HuijiaoTests.click(dialog, R.id.packets_send_ll);

        HuijiaoTests.assertToast("红包已发出");
        assertTrue(dialog.isFinishing());
        JSONObject packet = HuijiaoRoomApi.redPackets().get(0);
        assertEquals(100, packet.getIntValue("money"));
        assertEquals(5, packet.getIntValue("num"));
        assertEquals("大家发财", packet.getString("text"));
        assertEquals(kit.host.userId, packet.getIntValue("roomId"));
        assertEquals(400, HuijiaoProfitApi.purse(kit.me).coins);
        ListView messages = room.findViewById(R.id.room_message_list);
        HuijiaoTests.waitUntil("the room told", () -> messages.getAdapter().getCount() == 1);
        assertEquals("路人小明 发了一个红包：大家发财", messages.getAdapter().getItem(0).toString());
    }

    @Test
    public void theCountAndTheCoinsAreChecked() {
        HuijiaoProfitApi.purse(kit.me).coins = 50;
        RedPacketsSendDialogActivity dialog = (RedPacketsSendDialogActivity) HuijiaoTests.open(
                new Intent(RuntimeEnvironment.getApplication(), RedPacketsSendDialogActivity.class));
        HuijiaoTests.waitUntil("the balance", () -> "余额：50 ME币".equals(text(dialog.findViewById(R.id.my_bilin_dollar))));
        assertEquals(false, dialog.findViewById(R.id.packets_send_ll).isEnabled());

        check(dialog, "0", "", "请填写红包个数");
        check(dialog, "5", "3", "每个红包至少1 ME币");
        check(dialog, "5", "0", "红包金额须大于0");
        check(dialog, "5", "60", "余额不足，去充值");
        check(dialog, "1000000", "20", "红包个数不能超过999999个");
        check(dialog, "5", "20", null);
        assertTrue(dialog.findViewById(R.id.packets_send_ll).isEnabled());
    }

    private static void check(RedPacketsSendDialogActivity dialog, String num, String money, String error) {
        ((EditText) dialog.findViewById(R.id.packets_num_ev)).setText(num);
        ((EditText) dialog.findViewById(R.id.packets_money_ev)).setText(money);
        shadowOf(Looper.getMainLooper()).idle();
        View errorView = dialog.findViewById(R.id.err_msg_tv);
        if (error == null) {
            assertEquals(View.GONE, errorView.getVisibility());
        } else {
            assertEquals(num + "/" + money, error, text(errorView));
            assertEquals(View.VISIBLE, errorView.getVisibility());
            assertEquals(false, dialog.findViewById(R.id.packets_send_ll).isEnabled());
        }
    }
}
