package com.yy.ourtimes.activity.feed;

import com.yy.ourtimes.widget.refreshlayout.RefreshLayoutHost;

/**
 * Pulling the list of the shows on air down asks for it again from the start; reaching its end
 * asks for more.
 */
public class FeedLiveRefreshListener implements RefreshLayoutHost.RefreshListener {

    private final FeedLiveActivity activity;

    public FeedLiveRefreshListener(FeedLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.feedModel.queryLiveFeeds(true);
    }

    @Override
    public void onLoadMore() {
        activity.feedModel.queryLiveFeeds(false);
    }
}
