package com.yy.ourtimes.activity.live;

/**
 * The host has been away from the show for a minute: the show ends.
 */
public class IdleExitRunnable implements Runnable {

    private final HostLiveActivity activity;

    public IdleExitRunnable(HostLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onLiveEnd("");
    }
}
