package com.zennorix.huijiao.message.chat.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.adapter.ChatAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.ChatNote;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.MasterImExtension;
import com.zennorix.huijiao.call.direct.DirectCallActivity;
import com.zennorix.huijiao.dynamic.detail.DynamicDetailActivity;
import com.zennorix.huijiao.hotline.room.bean.PopupBroadcastWeb;
import com.zennorix.huijiao.manager.ChatRecordManager;
import com.zennorix.huijiao.player.AudioPlayer;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.yy.ourtimes.R;

/**
 * The chat with one user (extra "uid"; their name "nickname" and portrait "smallUrl"): the
 * messages kept on the device in the rows of their kinds (ChatAdapter), and a line to send a
 * text; a message that could not be sent is sent again from its row.
 */
public class ChatActivity extends BaseActivity implements ChatAdapter.ChatInterface {

    /** The push switches: the app's notices, and the chat's messages. */
    public static boolean[] pushSwitchStates = {true, true};

    private int uid;
    private String smallUrl;
    private ChatAdapter adapter;

    public static void skipTo(Context context, int uid, String nickname, String smallUrl) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nickname", nickname);
        intent.putExtra("smallUrl", smallUrl);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        uid = getIntent().getIntExtra("uid", 0);
        smallUrl = getIntent().getStringExtra("smallUrl");
        ((TextView) findViewById(R.id.chat_title)).setText(getIntent().getStringExtra("nickname"));
        adapter = new ChatAdapter(this);
        adapter.setChatInterface(this);
        adapter.setHasMore(false);
        adapter.setChat_data(ChatRecordManager.getInstance().getChatRecords(uid));
        ((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
        final EditText input = findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (StringUtil.isEmpty(text)) {
                return;
            }
            input.setText("");
            ChatNote note = new ChatNote();
            note.setChatMsgType(1);
            note.setFromUserId(UserInfoUtil.getMyUserIdInt());
            note.setToUserId(uid);
            note.setContent(text);
            note.setTimestamp(System.currentTimeMillis());
            adapter.addChatItem(note);
            reSend(note);
        });
    }

    public int getUid() {
        return uid;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    /** Calls the user. */
    public void doCall() {
        Intent intent = new Intent(this, DirectCallActivity.class);
        intent.putExtra("TARGET_USER_ID", uid);
        intent.putExtra("CALL_MODE", "OUT");
        startActivity(intent);
    }

    public void addFriendRequest(String message) {
        BiLinNetWork.post(new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                ToastUtil.showToast("好友申请已发送");
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                ToastUtil.showToast(response == null ? "网络不给力" : response.getString("errorMsg"));
                return true;
            }
        }, ContextUtil.makeUrlAfterLogin("applyFriend.html"), null, false, "applyFriend", Request.Priority.NORMAL,
                "targetUserId", uid, "message", message);
    }

    public void playVoice(String url) {
        AudioPlayer.getInstance().playUrl(url);
    }

    /** Sends a message (again): it shows as sending, then as sent or failed. */
    public void reSend(final ChatNote note) {
        note.setState(0);
        ChatRecordManager.getInstance().saveChatRecord(note);
        adapter.notifyDataSetChanged();
        BiLinNetWork.post(new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                note.setChatMsgId(response.getLongValue("chatMsgId"));
                sent(note, 2);
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                sent(note, 1);
                return true;
            }
        }, ContextUtil.makeUrlAfterLogin("sendChatMsg.html"), null, false, "sendChatMsg", Request.Priority.NORMAL,
                "toUserId", note.getToUserId(), "chatMsgType", note.getChatMsgType(), "content", note.getContent(),
                "extension", note.getExtension() == null ? "" : note.getExtension());
    }

    private void sent(ChatNote note, int state) {
        note.setState(state);
        ChatRecordManager.getInstance().saveChatRecord(note);
        adapter.notifyDataSetChanged();
    }

    // ---------------- ChatAdapter.ChatInterface ----------------

    @Override
    public void clickDynamic(Dynamic dynamic) {
        DynamicDetailActivity.skipTo(this, dynamic);
    }

    @Override
    public void clickAgreeCall(int mark) {
        ChatRecordManager.getInstance().saveChatRecord(adapter.getItem(mark));
        doCall();
    }

    @Override
    public void clickIgnoreCall(int mark) {
        ChatNote note = adapter.getItem(mark);
        note.setChatMsgType(1104);
        ChatRecordManager.getInstance().saveChatRecord(note);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void apprentice(ChatNote chatNote) {
        MasterImExtension extension = JsonUtil.toObject(chatNote.getExtension(), MasterImExtension.class);
        if (extension != null) {
            DispatchPage.handlerMentoringWebDialog(this, extension.getH5Url());
        }
    }

    @Override
    public void clickUnMasterAgree(ChatNote chatNote) {
        chatNote.setState(99);
        ChatRecordManager.getInstance().saveChatRecord(chatNote);
    }

    @Override
    public void clickUnMasterIgnore(ChatNote chatNote) {
        chatNote.setState(110);
        ChatRecordManager.getInstance().saveChatRecord(chatNote);
    }

    @Override
    public void onPopupBroadcastWebClickListener(PopupBroadcastWeb.Detail detail) {
        SingleWebPageActivity.skipWithUrl(this, detail.getUrl(), detail.getTitle());
    }
}
