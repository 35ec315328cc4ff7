/*
 * Shows the live shows found for one topic, with pull-to-refresh and paged load-more. page holds
 * the next page to ask for: a refresh result replaces the list, and a non-empty load-more result
 * is appended. Both move page forward by one, so after the first page page is 2. An empty
 * load-more result leaves page unchanged, so the same page is asked for again next time. Stopped
 * shows are removed through onLiveShowStop. Empty, failure and loading states are shown by the
 * LoadingAnimator, and tapping the empty or fail view triggers a reload.
 */
package com.yy.ourtimes.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;

import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.adapter.decoration.FeedItemDecoration;
import com.yy.ourtimes.adapter.feed.FeedAdapter;
import com.yy.ourtimes.adapter.feed.FeedLayoutManager;
import com.yy.ourtimes.entity.feed.FeedItem;
import com.yy.ourtimes.model.SearchModel;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.callback.SearchCallback;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.widget.LoadingAnimator;
import com.yy.ourtimes.widget.Toolbar.ToolbarEx;
import com.yy.ourtimes.widget.refreshlayout.SwipeRefreshLayoutEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题搜索页
 */
public class FeedTopicActivity extends BaseActivity implements LiveCallbacks.LiveShowStop, SearchCallback.SearchTopicLive {

    private static final String TAG = "FeedTopicActivity";
    private static final String EXTRA_TOPIC_TITLE = "intentTopicTitle";

    protected LoadingAnimator loadingAnimator;

    private SwipeRefreshLayoutEx refreshLayout;
    private FeedAdapter adapter;

    @InjectBean
    SearchModel feedModel;

    String topicTitle;
    /**
     * Holds only the most recent batch of results, not everything that has been appended.
     */
    List<FeedItem> topics = new ArrayList<>();
    /**
     * Page number for the next request; it starts at 1 and is reset by reloadFirstPage.
     */
    int page = 1;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, FeedTopicActivity.class);
        intent.putExtra(EXTRA_TOPIC_TITLE, title);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_topic);

        loadingAnimator = findViewById(R.id.la_feed_topic);

        topicTitle = getIntent().getStringExtra(EXTRA_TOPIC_TITLE);
        setupToolbar(topicTitle);

        refreshLayout = findViewById(R.id.swipe);
        refreshLayout.setCallBack(new FeedTopicRefreshListener(this));

        adapter = new FeedAdapter(this, LiveStatHelper.WatchLiveFrom.TOPIC_LIST);

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new FeedLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new FeedItemDecoration(this));
        recyclerView.setAdapter(adapter);

        //加载并显示网络数据
        feedModel.searchTopicLive(topicTitle, page, null, true);
    }

    private void setupToolbar(String title) {
        ToolbarEx toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setTitle(title);
        }
    }

    private void finishRefresh(boolean success) {
        if (refreshLayout != null) {
            refreshLayout.completeRefresh();
            refreshLayout.completeLoadMore();
        }
        // Unlike the home feed, a failure always shows the fail view, even when items are already
        // listed.
        if (success) {
            showContent();
        } else {
            showFail();
        }
    }

    /**
     * Restarts paging from page 1 with the refresh flag, so the answer replaces the current list.
     */
    final void reloadFirstPage() {
        page = 1;
        feedModel.searchTopicLive(topicTitle, page, null, true);
    }

    private void checkEmpty() {
        if (adapter != null && adapter.getItemCount() == 0) {
            loadingAnimator.showEmptyView(getString(R.string.layout_empty_topic));
            // Tapping the empty view is handled by FeedTopicEmptyListener, which holds this
            // activity.
            loadingAnimator.getEmptyView().setOnClickListener(new FeedTopicEmptyListener(this));
        }
    }

    //显示加载中
    final void showLoading() {
        loadingAnimator.showLoadingView();
    }

    //显示失败页面
    private void showFail() {
        loadingAnimator.showFailView();
        loadingAnimator.getFailView().setOnClickListener(new FeedTopicRetryListener(this));
    }

    //显示内容界面
    private void showContent() {
        loadingAnimator.showContentView();
    }

    @Override
    public void onSearchTopicLiveSuc(List<FeedItem> result, boolean refresh) {
        finishRefresh(true);
        this.topics = result;
        // Example: the first load asks for page 1 and moves page to 2. A load-more of 10 items
        // moves it to 3. An empty load-more keeps it at 3.
        if (refresh) {//首页
            page++;
            adapter.setData(result);//重新加载
        } else if (result != null && !result.isEmpty()) {//非刷新加载更多，非空数据
            page++;
            adapter.appendData(result);//以前数据的基础上继续加载
        }

        checkEmpty();

    }

    @Override
    public void onSearchTopicLiveFail(int resCode, String errMsg) {
        finishRefresh(false);
    }

    @Override
    public void onLiveShowStop(List<String> liveShows) {
        if (adapter != null) {
            adapter.onLiveShowsStopped(liveShows);
        }
        checkEmpty();
    }
}
