package com.yy.ourtimes.statistics;

/**
 * Statistics of the discovery tab of the main screen.
 */
public class DiscoveryStats {

    private static final PageStats stats = new PageStats("discovery");

    public static void onPageStart() {
        stats.start();
    }

    public static void onPageEnd() {
        stats.end();
    }

    public static void onPageShow() {
        stats.show();
    }

    public static void onPageHide() {
        stats.hide();
    }

    public static void reportTabClick() {
        stats.tabClick();
    }
}
