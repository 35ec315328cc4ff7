package com.yy.ourtimes.activity.live;

/**
 * The show's statistics did not come back in time after ending: the end view is shown anyway.
 */
public class ExitLiveRunnable implements Runnable {

    private final HostLiveActivity activity;

    public ExitLiveRunnable(HostLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.forceShowEnd = true;
        activity.showLiveEndView();
    }
}
