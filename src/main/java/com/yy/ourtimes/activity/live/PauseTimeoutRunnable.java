package com.yy.ourtimes.activity.live;

/**
 * A linked viewer has left the room screen for a minute: the link is given up.
 */
public class PauseTimeoutRunnable implements Runnable {

    private final WatchLiveActivity activity;

    public PauseTimeoutRunnable(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.linkActive) {
            activity.liveModel.cancelLiveLink(false);
            activity.onLinkUserCancel();
        }
    }
}
