package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.ShareType;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.request.live.LiveInfoRequest;
import java.lang.reflect.Type;

/**
 * 应用内分享的上报.
 */
class ShareInnerCallback extends ResponseCallback<ShareType> {

    private final LiveModel liveModel;
    private final LiveInfoRequest request;

    ShareInnerCallback(LiveModel liveModel, Type type, LiveInfoRequest request) {
        super(type);
        this.liveModel = liveModel;
        this.request = request;
    }

    @Override
    public void onSuccess(ShareType result) {
        liveModel.innerSharedLids.add(request.lid);
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveShare.class).onInnerShareSuccess();
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveShare.class).onInnerShareFailure(message);
    }
}
