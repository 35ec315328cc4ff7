/*
 * Shows the live chat in a CommentsView. Chat messages enter through onChatMessage, system notices
 * through systemNotificationPushed, and live data is passed to the view once per reset through
 * onFetchLiveDataSuccess. resetChat clears the list and starts a 2200 ms window during which
 * incoming chat messages are dropped. The first message after that window turns the throttle off
 * and is shown normally.
 */
package com.yy.ourtimes.activity.live;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseFragment;
import com.yy.ourtimes.entity.ChatMessage;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.live.data.LiveInfo;
import com.yy.ourtimes.util.MessageBuffer;
import com.yy.ourtimes.widget.commentview.CommentItem;
import com.yy.ourtimes.widget.commentview.CommentsView;

public class LiveChatListFragment extends BaseFragment implements
        LiveCallbacks.FetchLiveData,
        LiveCallbacks.LiveChat,
        LiveCallbacks.SystemNotification {

    private static final String TAG = "LiveChatListFragment";

    private Context context;

    private CommentsView commentsView;

    protected MessageBuffer<ChatMessage> chatBuffer = new MessageBuffer<>(null, 3);

    /**
     * Ensures setLiveShowData runs only on the first successful fetch after creation or after each
     * resetChat.
     */
    private boolean liveDataLoaded = false;

    private boolean throttleActive = false;
    private long lastResetTime = 0L;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the application context is kept, so the fragment does not hold on to the activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.fragment_live_chat_list, container, false);
        commentsView = (CommentsView) findView(R.id.layout_comment_view);
        commentsView.initAdapter(LiveChatListFragment.this);
        return contentView;
    }

    @Override
    public void onChatMessage(final ChatMessage chatMessage) {

        // 重置后的一段时间内丢弃聊天消息
        if (throttleActive) {
            // Example: after a reset at 1000 ms, a message at 2500 ms (1500 ms later) is dropped,
            // while one at 3300 ms (2300 ms later) turns the throttle off and is processed.
            if (System.currentTimeMillis() - lastResetTime >= 2200L) {
                throttleActive = false;
            } else {
                return;
            }
        }

        CommentItem item = new CommentItem(chatMessage);
        String content = chatMessage.message;

        // Messages that are empty or made only of spaces are skipped; only space characters are
        // removed here, so a message made only of tabs or newlines still passes.
        if (!TextUtils.isEmpty(content) &&
                !TextUtils.isEmpty(content.replaceAll(" ", ""))) {
            commentsView.addComment(item);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the comment view when the fragment is destroyed.
        commentsView.release();
    }

    @Override
    public void onFetchLiveDataSuccess(LiveInfo liveInfo) {
        if (!liveDataLoaded) {
            commentsView.setLiveShowData(liveInfo);
            liveDataLoaded = true;
        }
    }

    @Override
    public void onFetchLiveDataFailed(String errorMessage) {
    }


    public void hideComments() {
        commentsView.setVisibility(View.GONE);
    }

    public void showComments() {
        commentsView.setVisibility(View.VISIBLE);
    }

    public void resetChat() {
        // Records the time and turns the throttle on, which onChatMessage uses to drop messages
        // for the next 2200 ms; clearing liveDataLoaded lets the next fetch re-apply the live
        // data.
        lastResetTime = System.currentTimeMillis();
        liveDataLoaded = false;
        throttleActive = true;
        commentsView.clear();
    }

    public void scrollToBottom() {
        // Guards against calls that come before onCreateView has created the comment view.
        if (commentsView != null)
            commentsView.forceScrollToBottom();
    }


    @Override
    public void systemNotificationPushed(String[] message) {
        Logger.info(TAG, "received system msg is------->");
        commentsView.addSystemMsgs(message);
    }
}
