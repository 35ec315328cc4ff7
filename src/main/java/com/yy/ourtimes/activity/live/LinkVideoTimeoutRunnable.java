package com.yy.ourtimes.activity.live;

/**
 * The linked viewer's video has stayed away: the host's link card shows the pause tip.
 */
public class LinkVideoTimeoutRunnable implements Runnable {

    private final HostLiveActivity activity;

    public LinkVideoTimeoutRunnable(HostLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLinkUserPaused();
    }
}
