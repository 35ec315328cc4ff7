package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.request.live.KickRequest;
import java.lang.reflect.Type;

/**
 * 踢掉另一个设备的结果.
 */
class KickCallback extends ResponseCallback<Object> {

    private final LiveModel liveModel;
    private final KickRequest request;

    KickCallback(LiveModel liveModel, Type type, KickRequest request) {
        super(type);
        this.liveModel = liveModel;
        this.request = request;
    }

    @Override
    public void onSuccess(Object result) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.MultiDeviceJoinRoom.class).onKickOtherDeviceSuccess();
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.MultiDeviceJoinRoom.class).onKickOtherDeviceFailure(message);
    }
}
