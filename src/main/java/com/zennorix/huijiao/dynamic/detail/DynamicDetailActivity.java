package com.zennorix.huijiao.dynamic.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicReaction;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.dynamic.adapter.DynamicListAdapter;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.observer.CommentSendObservers;
import com.zennorix.huijiao.observer.DynamicSendObserver;
import com.zennorix.huijiao.service.CommentDynamicManager;
import com.zennorix.huijiao.service.DynamicCommentPraiseManager;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.yy.ourtimes.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A post ("dynamic") with its comments, newest first, a page at a time: a comment is written
 * below (a tap on a comment answers its writer), and a comment is praised by a tap on its praise.
 */
public class DynamicDetailActivity extends BaseActivity implements DynamicDetailView,
        CommentSendObservers.CommentSendListener, DynamicSendObserver.DynamicSendListener {

    /** Whether a post's screen is in front, for the statistics of comments. */
    public static boolean isShowing;

    private final DynamicDetailPresenter presenter = new DynamicDetailPresenterImpl();
    private final DynamicCommentPraiseManager commentPraiseManager = new DynamicCommentPraiseManager();
    private final List<DynamicReaction> comments = new ArrayList<>();
    private Dynamic dynamic;
    private View header;
    private SmartRefreshLayout refreshLayout;
    private CommentAdapter adapter;
    private EditText commentInput;
    private DynamicReaction replyTo;

    public static void skipTo(Context context, Dynamic dynamic) {
        Intent intent = new Intent();
        intent.putExtra("dynamic", dynamic);
        skipTo(context, DynamicDetailActivity.class, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_activity_dynamic_detail);
        setTitle("动态详情");
        Dynamic given = (Dynamic) getIntent().getSerializableExtra("dynamic");
        Dynamic known = DynamicManager.getInstance().getDynamicById(given.getDynamicUserId(), given.getDynamicId());
        dynamic = known != null ? known : given;

        ListView listView = findViewById(R.id.lv_dynamic_comments);
        header = View.inflate(this, R.layout.hj_dynamic_item, null);
        listView.addHeaderView(header, null, false);
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        showDynamic(dynamic);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                presenter.loadData(dynamic, 0);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                DynamicReaction last = comments.isEmpty() ? null : comments.get(comments.size() - 1);
                presenter.loadData(dynamic, last == null ? 0 : last.getCreateOn());
            }
        });

        commentInput = findViewById(R.id.et_dynamic_comment);
        findViewById(R.id.tv_dynamic_comment_send).setOnClickListener(v -> sendComment());

        CommentSendObservers.registListener(this);
        DynamicSendObserver.registListener(this);
        presenter.attachView(this, this, getIntent().getExtras(), this);
        presenter.loadData(dynamic, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowing = true;
    }

    @Override
    protected void onPause() {
        isShowing = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        CommentSendObservers.unregistListener(this);
        DynamicSendObserver.unregistListener(this);
        presenter.detachView();
        super.onDestroy();
    }

    private void sendComment() {
        String content = commentInput.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            return;
        }
        User me = UserManager.getInstance().getCurrentLoginUser();
        DynamicReaction comment = new DynamicReaction();
        comment.setMsgId(System.currentTimeMillis());
        comment.setUserId(dynamic.getDynamicUserId());
        comment.setDynamicId(dynamic.getDynamicId());
        comment.setDynamicCreateOn(dynamic.getDynamicCreateOn());
        comment.setFromUserId(UserInfoUtil.getMyUserIdInt());
        comment.setFromNickname(me == null ? null : me.getNickname());
        comment.setCreateOn(System.currentTimeMillis());
        comment.setContent(content);
        if (replyTo != null) {
            comment.setIsReply(1);
            comment.setToUserId(replyTo.getFromUserId());
            comment.setToNickname(replyTo.getFromNickname());
        } else {
            comment.setToUserId(dynamic.getDynamicUserId());
        }
        comment.setStatus(DynamicManager.COMMENT_SENDING);
        comments.add(0, comment);
        adapter.notifyDataSetChanged();
        commentInput.setText("");
        commentInput.setHint(R.string.hj_dynamic_comment_hint);
        replyTo = null;
        CommentDynamicManager.getInstance().commentAndReply(comment, false);
    }

    // ============================== DynamicDetailView

    @Override
    public void showDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
        DynamicListAdapter.bind(this, header, dynamic);
    }

    @Override
    public void showComments(List<DynamicReaction> list, boolean loadMore, boolean hasMore) {
        if (loadMore) {
            refreshLayout.finishLoadMore();
        } else {
            comments.clear();
            refreshLayout.finishRefresh();
        }
        comments.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.setNoMoreData(!hasMore);
        findViewById(R.id.tv_dynamic_comments_empty).setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dynamicDeleted(String message) {
        ToastUtil.showToast(StringUtil.isEmpty(message) ? "此动态已删除" : message);
        finish();
    }

    @Override
    public void fail(boolean loadMore, String message) {
        if (loadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        if (StringUtil.isNotEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }

    // ============================== what changed here

    @Override
    public void onCommentSendChanged(int dynamicUserId, long dynamicId, long dynamicCreateOn, boolean deleted,
                                     long msgId, int status, long newMsgId) {
        if (dynamicUserId != dynamic.getDynamicUserId() || dynamicId != dynamic.getDynamicId()) {
            return;
        }
        for (int i = comments.size() - 1; i >= 0; i--) {
            DynamicReaction comment = comments.get(i);
            if (comment.getMsgId() == msgId || comment.getMsgId() == newMsgId) {
                if (deleted) {
                    comments.remove(i);
                } else {
                    comment.setMsgId(newMsgId);
                    comment.setStatus(status);
                }
            }
        }
        adapter.notifyDataSetChanged();
        DynamicListAdapter.bind(this, header, dynamic);
    }

    @Override
    public void onDynamicSendChanged() {
        DynamicListAdapter.bind(this, header, dynamic);
        adapter.notifyDataSetChanged();
    }

    /** The comments' rows. */
    private class CommentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public DynamicReaction getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : View.inflate(DynamicDetailActivity.this, R.layout.hj_dynamic_comment_item, null);
            final DynamicReaction comment = getItem(position);
            String name = StringUtil.isEmpty(comment.getFromNickname()) ? String.valueOf(comment.getFromUserId()) : comment.getFromNickname();
            if (comment.getIsReply() == 1) {
                name = getString(R.string.hj_dynamic_comment_reply, name,
                        StringUtil.isEmpty(comment.getToNickname()) ? String.valueOf(comment.getToUserId()) : comment.getToNickname());
            }
            ((TextView) row.findViewById(R.id.tv_comment_nickname)).setText(name);
            ((TextView) row.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
            ((TextView) row.findViewById(R.id.tv_comment_time)).setText(
                    new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(comment.getCreateOn())));
            TextView status = row.findViewById(R.id.tv_comment_status);
            status.setVisibility(comment.getStatus() == DynamicManager.COMMENT_SENT ? View.GONE : View.VISIBLE);
            status.setText(comment.getStatus() == DynamicManager.COMMENT_SENDING ? R.string.hj_dynamic_sending : R.string.hj_dynamic_send_failed);
            TextView praise = row.findViewById(R.id.tv_comment_praise);
            praise.setText(getString(R.string.hj_dynamic_praise_count, comment.getPraiseCount()));
            praise.setSelected(comment.getIsPraise() == 1);
            praise.setEnabled(comment.getStatus() == DynamicManager.COMMENT_SENT);
            praise.setOnClickListener(v -> {
                if (comment.getIsPraise() == 1) {
                    commentPraiseManager.cancelPraiseForComment(dynamic, comment);
                } else {
                    commentPraiseManager.praiseForComment(dynamic, comment);
                }
            });
            row.setOnClickListener(v -> {
                replyTo = comment;
                commentInput.setHint(getString(R.string.hj_dynamic_comment_reply_hint,
                        StringUtil.isEmpty(comment.getFromNickname()) ? String.valueOf(comment.getFromUserId()) : comment.getFromNickname()));
                commentInput.requestFocus();
            });
            return row;
        }
    }
}
