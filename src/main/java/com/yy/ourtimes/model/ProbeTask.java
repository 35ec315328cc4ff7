package com.yy.ourtimes.model;

import com.yy.ourtimes.util.timer.ProbeTimer;

/**
 * A guest spoke up for a link (type 4): a second later the host fetches the hands-up list once,
 * however many spoke meanwhile.
 */
class ProbeTask extends ProbeTimer {

    private final LiveModel liveModel;

    ProbeTask(LiveModel liveModel) {
        super(1000L);
        this.liveModel = liveModel;
    }

    @Override
    protected void onProbe() {
        if (liveModel.isHost() && liveModel.isLiveActive()) {
            liveModel.findHandsUp();
        }
    }
}
