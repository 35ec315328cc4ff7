package com.yy.ourtimes.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.util.ListUtils;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.refreshlayout.RefreshLayoutHost;
import com.yy.ourtimes.widget.refreshlayout.SwipeRefreshLayoutEx;

import java.util.ArrayList;

/**
 * A screen with a title and a list that refreshes on a pull and pages at its end. Subclasses start
 * the loads in onRefresh / onLoadMore and hand the results to onDataLoaded / onLoadFailed with the
 * request code hashCode(); results for other request codes are not theirs and are ignored.
 */
public abstract class BaseListActivity extends BaseActivity implements RefreshLayoutHost.RefreshListener {

    protected SwipeRefreshLayoutEx refreshLayout;
    protected RecyclerView recyclerView;
    private TextView titleView;
    private TextView emptyView;
    private boolean loadingMore;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        Toolbar toolbar = findView(R.id.toolbar);
        setToolbar(toolbar);
        ActionBar actionBar = getActionBarCompat();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        titleView = findView(R.id.tv_title);
        emptyView = findView(R.id.tv_empty);
        recyclerView = findView(R.id.recycler_view);
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setCallBack(new RefreshLayoutHost.RefreshListener() {
            @Override
            public void onRefresh() {
                loadingMore = false;
                BaseListActivity.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                if (!hasMore) {
                    refreshLayout.completeLoadMore();
                    return;
                }
                loadingMore = true;
                BaseListActivity.this.onLoadMore();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setTitle2(String title) {
        titleView.setText(title);
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * A page arrived: a refresh replaces the list (onRefresh2), a load more adds to it (onLoadMore2);
     * then onDataChanged. hasMore false stops the paging.
     */
    public void onDataLoaded(ArrayList data, int requestCode, boolean hasMore) {
        if (requestCode != hashCode()) {
            return;
        }
        this.hasMore = hasMore;
        if (loadingMore) {
            onLoadMore2(data);
        } else {
            onRefresh2(data);
            emptyView.setVisibility(ListUtils.isEmpty(data) ? View.VISIBLE : View.GONE);
        }
        onDataChanged(data);
        finishLoading();
    }

    public void onLoadFailed(String message, int requestCode) {
        if (requestCode != hashCode()) {
            return;
        }
        finishLoading();
        ToastUtils.show(this, message);
    }

    private void finishLoading() {
        loadingMore = false;
        refreshLayout.completeRefresh();
        refreshLayout.completeLoadMore();
    }

    public abstract void onRefresh2(ArrayList data);

    public abstract void onLoadMore2(ArrayList data);

    public abstract void onDataChanged(ArrayList data);
}
