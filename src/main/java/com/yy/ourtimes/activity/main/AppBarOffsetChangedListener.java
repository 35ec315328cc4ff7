package com.yy.ourtimes.activity.main;

import android.support.design.widget.AppBarLayout;

/**
 * Keeps how far the main screen's app bar is scrolled for the tab that shows.
 */
public class AppBarOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

    private final MainActivity activity;

    public AppBarOffsetChangedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (activity.currentTab == 0) {
            activity.homeScrollOffset = verticalOffset;
        } else {
            activity.discoverScrollOffset = verticalOffset;
        }
    }
}
