package com.zennorix.huijiao.dynamic.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicUser;
import com.zennorix.huijiao.dynamic.adapter.DynamicListAdapter;
import com.zennorix.huijiao.observer.DynamicDeleteObsesrvers;
import com.zennorix.huijiao.observer.DynamicSendObserver;
import com.zennorix.huijiao.utils.ToastUtil;
import com.yy.ourtimes.R;

import java.util.List;

/**
 * The posts of one user ("userId"); for the signed-in user with no post yet, the rules of posting.
 */
public class DynamicMyActivity extends BaseActivity implements DynamicMyView, DynamicSendObserver.DynamicSendListener,
        DynamicDeleteObsesrvers.DynamicDeleteListener {

    private final DynamicMyPresenter presenter = new DynamicMyPresenterImpl();
    private long userId;
    private boolean loadingMore;
    private DynamicListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView countView;
    private View guideView;

    /**
     * @param from where the list was opened from (0 a post, 1 a call)
     */
    public static void skipTo(Activity activity, int userId, int from) {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.putExtra("from", from);
        skipTo(activity, DynamicMyActivity.class, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_activity_dynamic_my);
        userId = getIntent().getIntExtra("userId", 0);
        countView = findViewById(R.id.tv_dynamic_my_count);
        guideView = findViewById(R.id.tv_dynamic_my_guide);
        ListView listView = findViewById(R.id.lv_dynamic_list);
        adapter = new DynamicListAdapter(this);
        listView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                load(false);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                load(true);
            }
        });
        presenter.attachView(this, this, getIntent().getExtras(), this);
        DynamicSendObserver.registListener(this);
        DynamicDeleteObsesrvers.registListener(this);
        load(false);
    }

    @Override
    protected void onDestroy() {
        DynamicSendObserver.unregistListener(this);
        DynamicDeleteObsesrvers.unregistListener(this);
        presenter.detachView();
        super.onDestroy();
    }

    private void load(boolean loadMore) {
        loadingMore = loadMore;
        presenter.loadData(true, loadMore ? 0 : 1, userId);
    }

    @Override
    public void updateData(List<Dynamic> dynamicList, boolean isNoMore, DynamicUser dynamicUser) {
        if (loadingMore) {
            adapter.addData(dynamicList);
            refreshLayout.finishLoadMore();
        } else {
            adapter.setData(dynamicList);
            refreshLayout.finishRefresh();
        }
        if (dynamicUser != null) {
            countView.setText(getString(R.string.hj_dynamic_my_count, dynamicUser.getDynamicNum()));
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void fail(boolean loadMore) {
        if (loadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ToastUtil.showToast("当前网络不可用，请检查你的网络设置");
    }

    /**
     * @param totalDynamic the signed-in user's number of posts, -1 for another user's list
     */
    @Override
    public void checkIfShowGuideRules(int totalDynamic) {
        guideView.setVisibility(totalDynamic == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateRefreshLayout(boolean canLoadMore) {
        refreshLayout.setNoMoreData(!canLoadMore);
    }

    @Override
    public void onDynamicSendChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDynamicDeleted(int dynamicUserId, long dynamicId, long dynamicCreateOn) {
        adapter.remove(dynamicUserId, dynamicId);
    }
}
