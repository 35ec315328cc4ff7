package com.zennorix.huijiao.ui.maintabs.live.notice;

/**
 * Loads the live notice's rooms for its view.
 */
public interface NoticePresenter {
    void attachView(INoticeView view);

    void detachView();

    /**
     * The view shows again: it gets the followed users' live rooms last loaded.
     */
    void onResumeView();

    /**
     * The view no longer shows: loads under way are dropped.
     */
    void onStopView();

    void loadAttentionDataByNetwork();

    void loadRecentWatchData();
}
