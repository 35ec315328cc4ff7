package com.yy.ourtimes.activity.feed;

import android.view.View;

/**
 * A tap on the empty view of a topic's feed loads its first page again.
 */
public class FeedTopicEmptyListener implements View.OnClickListener {

    private final FeedTopicActivity activity;

    public FeedTopicEmptyListener(FeedTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.reloadFirstPage();
    }
}
