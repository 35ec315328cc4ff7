package com.yy.ourtimes.activity.live;

import android.view.View;

/**
 * Hides the host's network tip.
 */
public class ToastHideRunnable implements Runnable {

    private final HostLiveActivity activity;

    public ToastHideRunnable(HostLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.networkStatusToast.setVisibility(View.GONE);
    }
}
