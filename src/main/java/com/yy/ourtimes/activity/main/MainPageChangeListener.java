package com.yy.ourtimes.activity.main;

import android.support.v4.view.ViewPager;

import com.yy.ourtimes.statistics.DiscoveryStats;
import com.yy.ourtimes.statistics.FeedStats;

/**
 * The main screen's pager moved to another tab: that tab becomes the current one, the tab icons and
 * the title follow it, and the page statistics end for the old tab and start for the new one.
 */
public class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == activity.currentTab) {
            return;
        }
        if (activity.currentTab == 0) {
            FeedStats.onPageEnd();
        } else {
            DiscoveryStats.onPageEnd();
        }
        activity.currentTab = position;
        activity.refreshTabIcons();
        activity.updateTitleBar();
        if (position == 0) {
            FeedStats.onPageStart();
        } else {
            DiscoveryStats.onPageStart();
        }
    }
}
