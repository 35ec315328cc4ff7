package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import java.lang.reflect.Type;

/**
 * 永久禁言的结果.
 */
class MuteGuestForeverCallback extends ResponseCallback<Object> {

    private final LiveModel liveModel;

    MuteGuestForeverCallback(LiveModel liveModel, Type type) {
        super(type);
        this.liveModel = liveModel;
    }

    @Override
    public void onSuccess(Object result) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.ForbiddenSomebodySpeakForever.class).onForbiddenSomebodySpeakForeverSuccess();
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.ForbiddenSomebodySpeakForever.class).onForbiddenSomebodySpeakForeverFailed(code, message);
    }
}
