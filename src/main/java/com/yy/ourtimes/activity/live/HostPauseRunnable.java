package com.yy.ourtimes.activity.live;

/**
 * The host's video has stayed away: the pause tip is shown.
 */
public class HostPauseRunnable implements Runnable {

    private final WatchLiveActivity activity;

    public HostPauseRunnable(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showHostPauseTips();
    }
}
