package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.ReplayInfo;
import java.lang.reflect.Type;

/**
 * 回放列表.
 */
class ReplayListCallback extends ResponseCallback<UserPage<ReplayInfo>> {

    private final UserModel userModel;
    private final int pos;

    ReplayListCallback(UserModel userModel, Type type, int pos) {
        super(type);
        this.userModel = userModel;
        this.pos = pos;
    }

    @Override
    public void onSuccess(UserPage<ReplayInfo> result) {
        if (result == null) {
            result = new UserPage<ReplayInfo>();
        }
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.GetReplayList.class).getReplayListSuccess(result.list(), result.total);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.GetReplayList.class).getReplayListFailed(code, message, pos);
    }
}
