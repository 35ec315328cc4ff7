package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 取消关注的结果: the follow listeners and the screens are told, the cached follow list refreshed.
 */
class CancelFollowCallback extends ResponseCallback<Object> {

    private final UserModel userModel;
    private final long uid;
    private final int pos;

    CancelFollowCallback(UserModel userModel, Type type, long uid, int pos) {
        super(type);
        this.userModel = userModel;
        this.uid = uid;
        this.pos = pos;
    }

    @Override
    public void onSuccess(Object result) {
        for (UserModel.FollowListener listener : new ArrayList<UserModel.FollowListener>(userModel.followListeners)) {
            listener.onCancelFollow(uid);
        }
        userModel.refreshFollowList();
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.CancelFollowSomeBody.class)
                .cancelFollowSomeBodySuccess(uid, 0);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.CancelFollowSomeBody.class).cancelFollowSomeBodyFailed(uid, code, message, pos);
    }
}
