package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import java.lang.reflect.Type;

/**
 * 是否已关注的结果.
 */
class CheckFollowCallback extends ResponseCallback<Boolean> {

    private final UserModel userModel;
    private final long uid;
    private final int pos;

    CheckFollowCallback(UserModel userModel, Type type, long uid, int pos) {
        super(type);
        this.userModel = userModel;
        this.uid = uid;
        this.pos = pos;
    }

    @Override
    public void onSuccess(Boolean result) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.isFollowed.class).isFollowed(result != null && result, uid, pos);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.isFollowed.class).checkedFailed(code, message, pos);
    }
}
