package com.yy.ourtimes.activity.feed;

import com.yy.ourtimes.widget.refreshlayout.RefreshLayoutHost;

/**
 * Pulling the feed tab down loads the feed again; the feed has no further pages.
 */
public class FeedMainRefreshListener implements RefreshLayoutHost.RefreshListener {

    private final FeedMainFragment fragment;

    public FeedMainRefreshListener(FeedMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshData();
    }

    @Override
    public void onLoadMore() {
    }
}
