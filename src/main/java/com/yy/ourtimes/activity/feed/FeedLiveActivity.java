/*
 * Lists live feeds with pull-to-refresh. onCreate asks the search model for the first page, and
 * the FindStarting callbacks stop both the refresh and load-more spinners. On success the callback
 * replaces the adapter's data and shows the empty label when no items came back. On failure the
 * current list and empty label are left as they are.
 */
package com.yy.ourtimes.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.adapter.feed.FeedAdapter;
import com.yy.ourtimes.adapter.feed.FeedLayoutManager;
import com.yy.ourtimes.entity.feed.FeedItem;
import com.yy.ourtimes.model.SearchModel;
import com.yy.ourtimes.model.callback.SearchCallback;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.widget.Toolbar.ToolbarEx;
import com.yy.ourtimes.widget.refreshlayout.SwipeRefreshLayoutEx;

import java.util.List;

public class FeedLiveActivity extends BaseActivity implements SearchCallback.FindStarting {
    private SwipeRefreshLayoutEx refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private FeedAdapter adapter;

    /**
     * Injected model that loads the live feeds; its results come back through the FindStarting
     * callbacks below.
     */
    @InjectBean
    SearchModel feedModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedLiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_live);

        ToolbarEx toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Turns off the up arrow, so the toolbar shows only the broadcasting title.
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setTitle(R.string.main_broadcasting);
        }

        findViews();
        // Starts the first load as soon as the views are ready; the true flag is passed the same
        // way the refresh listener would pass it.
        feedModel.queryLiveFeeds(true);


    }


    private void findViews() {
        refreshLayout = findViewById(R.id.srl_feed_live);
        // Pull-to-refresh and load-more gestures are handled by FeedLiveRefreshListener, which
        // holds this activity.
        refreshLayout.setCallBack(new FeedLiveRefreshListener(this));

        recyclerView = findViewById(R.id.recyclerView_feed_live);
        adapter = new FeedAdapter(this, LiveStatHelper.WatchLiveFrom.OTHERS_ACTIVITY);
        recyclerView.setLayoutManager(new FeedLayoutManager(this));
        recyclerView.setAdapter(adapter);

        emptyView = findViewById(R.id.tv_feed_live_none);

    }

    @Override
    public void onFindStartingSuc(List<FeedItem> feedItems, boolean hasMore) {
        refreshLayout.completeRefresh();
        // Both spinners are stopped because a result can answer either a refresh or a load-more.
        refreshLayout.completeLoadMore();
        // Replaces the whole list, not appending, so each result shows exactly the items it
        // returned.
        adapter.setData(feedItems);
        emptyView.setVisibility(feedItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFindStartingFail(int uri, String msg) {
        // On failure only the spinners stop; the previous items and the empty label keep their
        // state.
        refreshLayout.completeRefresh();
        refreshLayout.completeLoadMore();
    }
}
