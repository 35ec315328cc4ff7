package com.yy.ourtimes.model;

import com.yy.androidlib.util.logging.Logger;
import com.yy.httpproxy.ResponseCallback;
import java.lang.reflect.Type;

/**
 * 观众离开的上报 (nothing to show).
 */
class GuestLeaveCallback extends ResponseCallback<Object> {

    private final LiveModel liveModel;

    GuestLeaveCallback(LiveModel liveModel, Type type) {
        super(type);
        this.liveModel = liveModel;
    }

    @Override
    public void onSuccess(Object result) {
        Logger.info("LiveModel", "guest leave reported");
    }

    @Override
    public void onFailure(int code, String message) {
        Logger.warn("LiveModel", "guest leave report failed: %d %s", code, message);
    }
}
