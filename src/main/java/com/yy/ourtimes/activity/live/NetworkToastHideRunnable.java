package com.yy.ourtimes.activity.live;

import android.view.View;

/**
 * Hides the network tip of the live room.
 */
public class NetworkToastHideRunnable implements Runnable {

    private final WatchLiveActivity activity;

    public NetworkToastHideRunnable(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.networkStatusToast.setVisibility(View.GONE);
    }
}
