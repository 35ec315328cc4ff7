package com.yy.ourtimes.widget.refreshlayout;

/**
 * A list container that refreshes on a pull and loads more at the end of the list, telling its
 * listener; the listener says when each load is complete.
 */
public interface RefreshLayoutHost {

    interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    void setCallBack(RefreshListener listener);

    void manualRefresh();

    void completeRefresh();

    void completeLoadMore();
}
