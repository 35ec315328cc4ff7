package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 举手列表: the users who put their hands up, in the order they did.
 */
class HandsUpCallback extends ResponseCallback<List<UserInfo>> {

    private final LiveModel liveModel;

    HandsUpCallback(LiveModel liveModel, Type type) {
        super(type);
        this.liveModel = liveModel;
    }

    @Override
    public void onSuccess(List<UserInfo> result) {
        List<UserInfo> users = result == null ? new ArrayList<UserInfo>() : result;
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.GetHandsUpListCallback.class).onGetHandsUpListSuccess(users);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.GetHandsUpListCallback.class).onGetHandsUpListFailed(code, message);
    }
}
