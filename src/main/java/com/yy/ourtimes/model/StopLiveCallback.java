package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.LiveFullInfo;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import java.lang.reflect.Type;

/**
 * 结束直播的结果: the live's end statistics.
 */
class StopLiveCallback extends ResponseCallback<LiveFullInfo> {

    private final LiveModel liveModel;

    StopLiveCallback(LiveModel liveModel, Type type) {
        super(type);
        this.liveModel = liveModel;
    }

    @Override
    public void onSuccess(LiveFullInfo result) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveStatistics.class).onLiveStatisticsSuccess(result);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveStatistics.class).onLiveStatisticsFailure(message);
    }
}
