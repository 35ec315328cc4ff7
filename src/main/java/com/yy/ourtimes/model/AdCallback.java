package com.yy.ourtimes.model;

import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.PrepLiveAdInfo;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 开播页广告: the first one is shown.
 */
class AdCallback extends ResponseCallback<List<PrepLiveAdInfo>> {

    private final LiveModel liveModel;

    AdCallback(LiveModel liveModel, Type type) {
        super(type);
        this.liveModel = liveModel;
    }

    @Override
    public void onSuccess(List<PrepLiveAdInfo> result) {
        if (result != null && !result.isEmpty()) {
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.PrepLiveAd.class).onFetchPrepLiveAdSuccess(result.get(0));
        }
    }

    @Override
    public void onFailure(int code, String message) {
        Logger.warn("LiveModel", "ad failed: %d %s", code, message);
    }
}
