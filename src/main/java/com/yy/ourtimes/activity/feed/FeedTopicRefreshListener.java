package com.yy.ourtimes.activity.feed;

import com.yy.ourtimes.widget.refreshlayout.RefreshLayoutHost;

/**
 * Pulling a topic's feed down loads its first page again; reaching the end of the list loads the
 * next page.
 */
public class FeedTopicRefreshListener implements RefreshLayoutHost.RefreshListener {

    private final FeedTopicActivity activity;

    public FeedTopicRefreshListener(FeedTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reloadFirstPage();
    }

    @Override
    public void onLoadMore() {
        activity.feedModel.searchTopicLive(activity.topicTitle, activity.page, null, false);
    }
}
