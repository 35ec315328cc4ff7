package com.yy.ourtimes.activity.main;

import com.yy.ourtimes.widget.refreshlayout.RefreshLayoutHost;

/**
 * Pulling the discovery tab down loads all its sections again; the tab has no further pages.
 */
public class RefreshCallback implements RefreshLayoutHost.RefreshListener {

    private final DiscoveryFragment fragment;

    public RefreshCallback(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshData();
    }

    @Override
    public void onLoadMore() {
    }
}
