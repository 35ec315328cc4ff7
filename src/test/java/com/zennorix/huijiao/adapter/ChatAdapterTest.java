package com.zennorix.huijiao.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennorix.huijiao.HuijiaoTests;
import com.zennorix.huijiao.adapter.ChatAdapter.MsgType;
import com.zennorix.huijiao.bean.ChatNote;
import com.zennorix.huijiao.call.Calls;
import com.zennorix.huijiao.call.direct.DirectCallActivity;
import com.zennorix.huijiao.manager.ChatRecordManager;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.yy.ourtimes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoChatApi;

/**
 * A chat with a user: each kind of message kept on the device shows in its own row (texts on
 * either side, expressions, an expression this version lacks, call records, hints, pictures
 * scaled to fit, kinds this version doesn't know), a message that failed is sent again from its
 * row, and a new text is sent; a call record's row calls the chat's user.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest {

    @Test
    public void eachKindShowsInItsRowAndFailedMessagesAreSentAgain() {
        HuijiaoTests.freshServers();
        HuijiaoChatApi.reset();
        HuijiaoApiServer.Account friend = HuijiaoApiServer.addAccount("13800000011", "pw123456", "好友小芳");
        HuijiaoApiServer.Account me = HuijiaoTests.signIn(HuijiaoApiServer.addAccount("13800000012", "pw123456", "路人小明"));
        long t = System.currentTimeMillis() - 3600_000;
        keep(1, friend.userId, me.userId, "你好呀", t);
        keep(1, me.userId, friend.userId, "[emoji]_3", t + 1000);
        keep(1, friend.userId, me.userId, "[emoji]_99", t + 2000);
        keep(7, friend.userId, me.userId, "通话时长 02:15", t + 3000);
        keep(1000, 0, friend.userId, "你们已经是好友了", t + 4000);
        keep(3, friend.userId, me.userId, "{\"url\":\"http://127.0.0.1:18702/files/none.png\",\"width\":400,\"height\":200}", t + 5000);
        keep(42, friend.userId, me.userId, "新功能", t + 6000);
        ChatNote failed = keep(1, me.userId, friend.userId, "在吗", t + 600_000);
        failed.setState(1);
        ChatRecordManager.getInstance().saveChatRecord(failed);

        ChatActivity.skipTo(RuntimeEnvironment.getApplication(), friend.userId, "好友小芳", null);
        ChatActivity chat = (ChatActivity) HuijiaoTests.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("好友小芳", HuijiaoTests.text(chat, R.id.chat_title));
        ListView list = chat.findViewById(R.id.chat_list);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        List<Integer> kinds = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            kinds.add(adapter.getItemViewType(i));
        }
        assertEquals(List.of(MsgType.TYPE_TEXT_ELSE.getValue(), MsgType.TYPE_GIF_ME.getValue(), MsgType.TYPE_TEXT_ELSE.getValue(),
                MsgType.TYPE_CALL_RECORD_ELSE.getValue(), MsgType.TYPE_HINT.getValue(), MsgType.TYPE_IMG_ELSE.getValue(),
                MsgType.TYPE_UNKNOWN.getValue(), MsgType.TYPE_TEXT_ME.getValue()), kinds);

        assertEquals("你好呀", content(row(list, 0)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.chat_tv_time).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.chat_tv_time).getVisibility());
        assertEquals("收到一个新表情，当前版本不支持查看，请尽快升级到最新版本", content(row(list, 2)));
        assertEquals("  通话时长 02:15", content(row(list, 3)));
        assertEquals("你们已经是好友了", content(row(list, 4)));
        View picture = row(list, 5).findViewById(R.id.chat_iv_content);
        assertEquals(130, picture.getLayoutParams().width);
        assertEquals(65, picture.getLayoutParams().height);
        assertEquals("[不支持的消息类型，请更新至最新版本查看]", content(row(list, 6)));

        View failedRow = row(list, 7);
        assertEquals(View.VISIBLE, failedRow.findViewById(R.id.chat_tv_time).getVisibility());
        assertEquals(View.VISIBLE, failedRow.findViewById(R.id.chat_iv_send_fail).getVisibility());
        failedRow.findViewById(R.id.chat_iv_send_fail).performClick();
        HuijiaoTests.waitUntil("sent again", () -> HuijiaoChatApi.messages().size() == 1 && adapter.getItem(7).getState() == 2);
        assertEquals(View.GONE, row(list, 7).findViewById(R.id.chat_iv_send_fail).getVisibility());

        HuijiaoTests.type(chat, R.id.chat_input, "周末一起唱歌吧");
        HuijiaoTests.click(chat, R.id.chat_send);
        HuijiaoTests.waitUntil("sent", () -> HuijiaoChatApi.messages().size() == 2 && adapter.getItem(8).getState() == 2);
        assertEquals("[在吗, 周末一起唱歌吧]", contents(HuijiaoChatApi.messages()));
        assertEquals(friend.userId, HuijiaoChatApi.messages().get(1).getIntValue("toUserId"));
        assertEquals(9, ChatRecordManager.getInstance().getChatRecords(friend.userId).size());
    }

    @Test
    public void aCallRecordsRowCallsTheChatsUser() {
        HuijiaoTests.freshServers();
        HuijiaoApiServer.Account friend = HuijiaoApiServer.addAccount("13800000013", "pw123456", "好友小丽");
        HuijiaoApiServer.Account me = HuijiaoTests.signIn(HuijiaoApiServer.addAccount("13800000014", "pw123456", "路人小刚"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        keep(7, friend.userId, me.userId, "通话时长 00:30", System.currentTimeMillis() - 60_000);
        ChatActivity.skipTo(RuntimeEnvironment.getApplication(), friend.userId, "好友小丽", null);
        ChatActivity chat = (ChatActivity) HuijiaoTests.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        row(chat.findViewById(R.id.chat_list), 0).findViewById(R.id.chat_tv_content).performClick();
        DirectCallActivity call = Calls.open(DirectCallActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        try {
            assertFalse(call.isFinishing());
            assertEquals("正在呼叫…", HuijiaoTests.text(call, R.id.call_wait_status));
            HuijiaoTests.waitUntil("her name", () -> "好友小丽".equals(HuijiaoTests.text(call, R.id.call_wait_name)));
        } finally {
            Calls.closeAll();
        }
    }

    private static ChatNote keep(int kind, int from, int to, String content, long time) {
        ChatNote note = new ChatNote();
        note.setChatMsgType(kind);
        note.setFromUserId(from);
        note.setToUserId(to);
        note.setContent(content);
        note.setTimestamp(time);
        ChatRecordManager.getInstance().saveChatRecord(note);
        return note;
    }

    private static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter().getView(position, null, list);
    }

    private static String content(View row) {
        return ((TextView) row.findViewById(R.id.chat_tv_content)).getText().toString();
    }

    private static String contents(List<com.alibaba.fastjson.JSONObject> messages) {
        List<String> texts = new ArrayList<>();
        for (com.alibaba.fastjson.JSONObject message : messages) {
            texts.add(message.getString("content"));
        }
        return texts.toString();
    }
}
