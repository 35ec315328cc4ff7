package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.request.live.ReportRequest;
import java.lang.reflect.Type;

/**
 * 举报直播间的结果.
 */
class ReportCallback extends ResponseCallback<Object> {

    private final LiveModel liveModel;
    private final ReportRequest request;

    ReportCallback(LiveModel liveModel, Type type, ReportRequest request) {
        super(type);
        this.liveModel = liveModel;
        this.request = request;
    }

    @Override
    public void onSuccess(Object result) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.ReportLive.class).ReportLiveSuccess();
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.ReportLive.class).ReportLiveFailed(message);
    }
}
