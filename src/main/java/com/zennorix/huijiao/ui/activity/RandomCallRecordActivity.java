/*
 * Lists the stored random call records from CallRecordManager in a MessageListAdapter and keeps
 * that list current through one RefreshCallback registered with ObserverRegistry. Tapping a row
 * opens the target user's profile and reports an event. Long-pressing a row asks to delete that
 * record, and the title action asks to clear every record. Both deletion paths re-run the
 * callback, which re-queries the manager and pushes the new list into the adapter, so the callback
 * must exist before a dialog can be confirmed. The callback is registered in onCreate, re-run on
 * each resume and unregistered once the activity finishes.
 */
package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zennorix.huijiao.adapter.MessageListAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.RandomCallRecord;
import com.zennorix.huijiao.manager.CallRecordManager;
import com.zennorix.huijiao.manager.ChatMessageManager;
import com.zennorix.huijiao.observer.ObserverRegistry;
import com.zennorix.huijiao.support.widget.ConfirmDialog;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.yy.ourtimes.R;

import java.util.List;

public class RandomCallRecordActivity extends BaseActivity {
    protected ImageView noMessageImageView;
    protected ListView messageListView;
    private MessageListAdapter recordAdapter;
    /**
     * Refresh hook shared by the dialogs, onResume and the registry; it is set to null after a
     * finishing onPause has unregistered it.
     */
    private ObserverRegistry.RefreshCallback recordObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm);

        noMessageImageView = findViewById(R.id.iv_noMessage);
        messageListView = findViewById(R.id.listView);
        // Returning true consumes the long press, so the item click listener does not also open
        // the profile.
        messageListView.setOnItemLongClickListener((parent, v, position, id) -> {
            ConfirmDialog dialog = (new ConfirmDialog(this,"删除会话","将删除该会话中的所有聊天内容！","取消","确定",null,dialog1 -> {
                // position indexes the adapter's current list, which matches the rows shown
                // because each refresh replaces that list and then notifies.
                RandomCallRecord temp = (RandomCallRecord) recordAdapter.getMessages().get(position);
                CallRecordManager.getInstance().deleteRandomCallRecord(temp.getTargetUserId());
                // The stored records are counted, as the adapter still holds the list before the deletion.
                if(CallRecordManager.getInstance().queryAllRancomCallRecord().isEmpty()) {
                    // Once the last record is gone, messages under the fixed user id -1002 are
                    // deleted too, as in clearAllRecords.
                    ChatMessageManager.getInstance().deleteMessageByUserId(-1002);
                }
                recordObserver.run();
            }));
            dialog.show();
            return true;
        });

        setTitleFunction(R.drawable.a2p, v -> clearAllRecords());

        noMessageImageView.setImageResource(R.drawable.xh);
        List<RandomCallRecord> records = CallRecordManager.getInstance().queryAllRancomCallRecord();
        // The adapter also receives the list view and the empty-state image, whose drawable is set
        // just above.
        recordAdapter = new MessageListAdapter(RandomCallRecordActivity.this, records, messageListView, noMessageImageView);
        messageListView.setAdapter(recordAdapter);
        recordAdapter.notifyDataSetChanged();
        messageListView.setOnItemClickListener((parent, view, position, id) -> {
            RandomCallRecord temp = (RandomCallRecord) recordAdapter.getMessages().get(position);
            int id1 = temp.getTargetUserId();
            FriendUserInfoActivity.skipTo(RandomCallRecordActivity.this, id1, null, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromChatMsgInterface.value());
            // The event carries the target id as a string plus the constant "15".
            NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.EVENT_ENTER_USER_INFO,new String[]{id1+"","15"});
        });

        // run re-queries the manager on each call instead of caching, so it shows any change made
        // through CallRecordManager.
        recordObserver = new ObserverRegistry.RefreshCallback(RandomCallRecordActivity.class.getSimpleName()) {
            @Override
            public void run() {
                recordAdapter.setMessages(CallRecordManager.getInstance().queryAllRancomCallRecord());
                recordAdapter.notifyDataSetChanged();
            }
        };
        // Registering here lets changes reported through ObserverRegistry refresh the list while
        // the activity lives.
        ObserverRegistry.addOberver(recordObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recordObserver != null) {
            // Re-querying on each return to the foreground picks up records changed while another
            // screen was on top.
            recordObserver.run();
        }
        LogUtil.i("RandomCallRecordActivity", "onResume newQueryRandomPageNotReadMsgList...");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering on a finishing pause stops refreshes during teardown; the field is nulled
        // so onDestroy skips a second removal.
        if (isFinishing()) {
            ObserverRegistry.removeObserver(recordObserver);
            recordObserver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This covers a destroy without a finishing pause, such as one caused by a configuration
        // change.
        if (recordObserver != null) {
            ObserverRegistry.removeObserver(recordObserver);
        }
    }

    protected void clearAllRecords() {
        ConfirmDialog dialog = new ConfirmDialog(this, "清空电话匹配记录", "将删除电话匹配记录中的所有内容！", "取消", "确定", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored records and the messages under user id -1002 are both
                        // cleared, then the refresh shows the empty list.
                        CallRecordManager.getInstance().clearRandomCallRecord();
                        ChatMessageManager.getInstance().deleteMessageByUserId(-1002);
                        if (recordObserver != null) {
                            recordObserver.run();
                        }
                    }
                });
        dialog.show();
    }

}
