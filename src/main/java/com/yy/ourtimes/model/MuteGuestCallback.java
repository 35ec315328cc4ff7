package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import java.lang.reflect.Type;

/**
 * 禁言的结果.
 */
class MuteGuestCallback extends ResponseCallback<Object> {

    private final LiveModel liveModel;

    MuteGuestCallback(LiveModel liveModel, Type type) {
        super(type);
        this.liveModel = liveModel;
    }

    @Override
    public void onSuccess(Object result) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.ForbiddenSomebodySpeak.class).onForbiddenSomebodySpeakSuccess();
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.ForbiddenSomebodySpeak.class).onForbiddenSomebodySpeakFailed(code, message);
    }
}
