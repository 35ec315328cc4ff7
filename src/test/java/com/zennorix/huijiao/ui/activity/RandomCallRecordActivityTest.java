package com.zennorix.huijiao.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import com.zennorix.huijiao.call.random.RandomCallActivity;
import com.zennorix.huijiao.bean.ChatNote;
import com.zennorix.huijiao.manager.CallRecordManager;
import com.zennorix.huijiao.manager.ChatMessageManager;
import com.zennorix.huijiao.manager.ChatRecordManager;
import com.yy.ourtimes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.HuijiaoApiServer;

import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.pressDialogButton;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.call.Calls.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RandomCallRecordActivityTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void theRandomCallsHadAreListedAndDeleted() {
        freshMe("小明", 1);
        HuijiaoApiServer.Account girl = user("阿花", 0);
        RandomCallActivity call = randomTalk(girl);
        idleFor(5000);
        click(call, R.id.bt_talking_hang_up);
        waitUntil("the call's record", () -> !CallRecordManager.getInstance().queryAllRancomCallRecord().isEmpty());

        RandomCallRecordActivity records = open(RandomCallRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RandomCallRecordActivity.class));
        ListView list = records.findViewById(R.id.listView);
        waitUntil("her row", () -> list.getChildCount() == 1);
        assertEquals("阿花", ((TextView) list.getChildAt(0).findViewById(R.id.call_record_name)).getText().toString());
        assertEquals("通话 00:05", ((TextView) list.getChildAt(0).findViewById(R.id.call_record_length)).getText().toString());

        // a message kept in the random calls' conversation
        ChatNote note = new ChatNote();
        note.setToUserId(-1002);
        note.setContent("你好");
        ChatRecordManager.getInstance().saveChatRecord(note);
        ChatMessageManager.getInstance().updateMessageLastContent(-1002);

        // a long press deletes the row, and the last row takes the conversation with it
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        waitUntil("no records", () -> list.getAdapter().getCount() == 0);
        assertTrue(shown(records, R.id.iv_noMessage));
        String messages = RuntimeEnvironment.getApplication().getDatabasePath("hj_chat_messages.db").getPath();
        assertEquals(0, DatabaseUtils.queryNumEntries(SQLiteDatabase.openDatabase(messages, null, 0), "message"));
    }
}
