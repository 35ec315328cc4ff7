package com.yy.ourtimes.activity.live;

import com.yy.androidlib.util.logging.Logger;

/**
 * No answer came to the start of the live in time: the prepare screen goes back to its start
 * button.
 */
public class JoinTimeoutTask implements Runnable {

    private final PrepareLiveActivity activity;

    public JoinTimeoutTask(PrepareLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.info("PrepareLive", "start live timed out");
        activity.resetStartButton();
    }
}
