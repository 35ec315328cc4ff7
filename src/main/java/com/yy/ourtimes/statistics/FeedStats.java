package com.yy.ourtimes.statistics;

/**
 * Statistics of the feed tab of the main screen.
 */
public class FeedStats {

    private static final PageStats stats = new PageStats("feed");

    public static void onPageStart() {
        stats.start();
    }

    public static void onPageEnd() {
        stats.end();
    }

    public static void onFeedShow() {
        stats.show();
    }

    public static void onFeedHide() {
        stats.hide();
    }

    public static void reportTabClick() {
        stats.tabClick();
    }
}
