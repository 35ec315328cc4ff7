package com.yy.ourtimes.model;

import com.yy.ourtimes.entity.LiveMessage;
import com.yy.ourtimes.util.timer.TimedDispatcher;

/**
 * Hands the room's chat, follow and share messages to the live model in steps; the sender the
 * channel saw wins over the uid the message names.
 */
class UserMessageDispatcher extends TimedDispatcher {

    private final LiveModel liveModel;

    UserMessageDispatcher(LiveModel liveModel, long interval) {
        super(interval);
        this.liveModel = liveModel;
    }

    @Override
    protected void onDispatch(long uid, String data) {
        LiveMessage message = new LiveMessage(data);
        if (uid != 0) {
            message.uid = uid;
        }
        liveModel.handleLiveMessage(message);
    }
}
