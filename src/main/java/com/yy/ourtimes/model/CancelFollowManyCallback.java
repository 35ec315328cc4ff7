package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 批量取消关注的结果.
 */
class CancelFollowManyCallback extends ResponseCallback<Object> {

    private final UserModel userModel;
    private final List<Long> uids;

    CancelFollowManyCallback(UserModel userModel, Type type, List<Long> uids) {
        super(type);
        this.userModel = userModel;
        this.uids = uids;
    }

    @Override
    public void onSuccess(Object result) {
        userModel.refreshFollowList();
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.CancelFollowMany.class).cancelFollowManySuccess(uids);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.CancelFollowMany.class).cancelFollowManyFailed(code, message);
    }
}
