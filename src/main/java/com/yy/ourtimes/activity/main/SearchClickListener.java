package com.yy.ourtimes.activity.main;

import android.content.Intent;
import android.view.View;

/**
 * The search icon of the discovery tab opens the list of the shows that are live now (FeedLiveActivity).
 * That screen comes into the build with its own issue, so it is named by its class name here.
 */
public class SearchClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public SearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent().setClassName(activity, "com.yy.ourtimes.activity.feed.FeedLiveActivity"));
    }
}
