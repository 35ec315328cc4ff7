package com.yy.ourtimes.activity.live;

/**
 * The linked viewer's video has stayed away: the link card shows the pause tip.
 */
public class GuestPauseRunnable implements Runnable {

    private final WatchLiveActivity activity;

    public GuestPauseRunnable(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onLinkUserPause();
    }
}
