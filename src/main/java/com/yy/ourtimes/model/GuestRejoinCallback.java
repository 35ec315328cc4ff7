package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.LiveFullInfo;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.request.live.GuestEnterRequest;
import java.lang.reflect.Type;

/**
 * 观众重新加入的结果 (after the push channel came back): the room goes on, or it ended meanwhile.
 */
class GuestRejoinCallback extends ResponseCallback<LiveFullInfo> {

    private final LiveModel liveModel;
    private final GuestEnterRequest request;
    private final boolean isHostRejoin;

    GuestRejoinCallback(LiveModel liveModel, Type type, GuestEnterRequest request, boolean isHostRejoin) {
        super(type);
        this.liveModel = liveModel;
        this.request = request;
        this.isHostRejoin = isHostRejoin;
    }

    @Override
    public void onSuccess(LiveFullInfo result) {
        if (!liveModel.state.isCurrentLive(request.lid)) {
            return;
        }
        GuestEnterCallback.apply(liveModel, result);
        liveModel.subscribeLiveTopic();
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveNetworkStatus.class).onRecoverLiveSuccess();
    }

    @Override
    public void onFailure(int code, String message) {
        if (code == 10001 && liveModel.state.isCurrentLive(request.lid)) {
            liveModel.handleLiveEnd(request.lid, "");
            return;
        }
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveNetworkStatus.class).onRecoverLiveFailure(message);
    }
}
