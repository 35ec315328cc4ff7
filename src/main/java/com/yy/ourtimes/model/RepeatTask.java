package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.util.timer.RepeatTimer;

/**
 * The room's counts changed: the screens are told at most once per interval.
 */
class RepeatTask extends RepeatTimer {

    private final LiveModel liveModel;

    RepeatTask(LiveModel liveModel, long interval) {
        super(interval);
        this.liveModel = liveModel;
    }

    @Override
    protected void onRepeat() {
        if (liveModel.isLiveActive()) {
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.OnlineCount.class).onOnlineCountChanged();
        }
    }
}
