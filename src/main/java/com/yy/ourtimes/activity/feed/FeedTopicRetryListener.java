package com.yy.ourtimes.activity.feed;

import android.view.View;

/**
 * A tap on the fail view of a topic's feed loads its first page again.
 */
public class FeedTopicRetryListener implements View.OnClickListener {

    private final FeedTopicActivity activity;

    public FeedTopicRetryListener(FeedTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.reloadFirstPage();
    }
}
