package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.LiveFullInfo;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.request.live.LiveInfoRequest;
import java.lang.reflect.Type;

/**
 * 主播重新加入的结果: a live still on air goes on; one that ended meanwhile ends here too.
 */
class HostRejoinCallback extends ResponseCallback<LiveFullInfo> {

    private final LiveModel liveModel;
    private final LiveInfoRequest request;

    HostRejoinCallback(LiveModel liveModel, Type type, LiveInfoRequest request) {
        super(type);
        this.liveModel = liveModel;
        this.request = request;
    }

    @Override
    public void onSuccess(LiveFullInfo result) {
        if (!liveModel.state.isCurrentLive(request.lid)) {
            return;
        }
        if (result != null && !result.liveNow) {
            liveModel.handleLiveEnd(request.lid, "");
            return;
        }
        liveModel.subscribeLiveTopic();
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveNetworkStatus.class).onRecoverLiveSuccess();
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveNetworkStatus.class).onRecoverLiveFailure(message);
    }
}
