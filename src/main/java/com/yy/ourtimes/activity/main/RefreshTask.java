package com.yy.ourtimes.activity.main;

/**
 * The discovery tab's delayed refresh while a theme is on: loads all its sections again.
 */
public class RefreshTask implements Runnable {

    private final DiscoveryFragment fragment;

    public RefreshTask(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.refreshData();
        }
    }
}
