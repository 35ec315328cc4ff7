package com.yy.ourtimes.statistics;

/**
 * Times a page: how long it stays open (onPageStart / onPageEnd) and how long it is shown
 * (onPageShow / onPageHide); each end reports the time in ms under the page's name.
 */
class PageStats {

    private final String page;
    private long startTime;
    private long showTime;

    PageStats(String page) {
        this.page = page;
    }

    synchronized void start() {
        startTime = System.currentTimeMillis();
    }

    synchronized void end() {
        if (startTime != 0) {
            StatReporter.reportValue(page + "_page_duration", null, System.currentTimeMillis() - startTime, null);
            startTime = 0;
        }
    }

    synchronized void show() {
        showTime = System.currentTimeMillis();
    }

    synchronized void hide() {
        if (showTime != 0) {
            StatReporter.reportValue(page + "_show_duration", null, System.currentTimeMillis() - showTime, null);
            showTime = 0;
        }
    }

    void tabClick() {
        StatReporter.report(page + "_tab_click");
    }
}
