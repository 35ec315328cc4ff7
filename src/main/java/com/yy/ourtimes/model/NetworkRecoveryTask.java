package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.model.callback.LiveCallbacks;

/**
 * Runs 15 s after the last report of a bad network (the check is dropped on a new report or a
 * disconnect): no more losses, so the network counts as good again.
 */
class NetworkRecoveryTask implements Runnable {

    private final LiveModel liveModel;

    NetworkRecoveryTask(LiveModel liveModel) {
        this.liveModel = liveModel;
    }

    @Override
    public void run() {
        if (liveModel.isLiveActive()) {
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveNetworkStatus.class).onGoodNetwork();
        }
    }
}
