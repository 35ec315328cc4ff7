package com.yy.ourtimes.model;

import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.LiveStartResult;
import com.yy.ourtimes.model.request.live.StartLiveRequest;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.StringUtils2;
import java.lang.reflect.Type;

/**
 * 开播的结果: the room is on air.
 */
class StartLiveCallback extends ResponseCallback<LiveStartResult> {

    private final LiveModel liveModel;
    private final StartLiveRequest request;

    StartLiveCallback(LiveModel liveModel, Type type, StartLiveRequest request) {
        super(type);
        this.liveModel = liveModel;
        this.request = request;
    }

    @Override
    public void onSuccess(LiveStartResult result) {
        if (!liveModel.state.isCurrentLive(request.lid)) {
            return;
        }
        liveModel.state.pending = false;
        if (result != null && !StringUtils2.isEmpty(result.shareText)) {
            liveModel.defaultShareText = result.shareText;
        }
        liveModel.reportStartLive();
        LiveStatHelper.INSTANCE.statStartLive(request.lid);
        // The host's own room is on air: he joined it as its host.
        liveModel.onJoinRoomSuccess(true);
    }

    @Override
    public void onFailure(int code, String message) {
        liveModel.reportJoinFailure(code, message);
    }
}
