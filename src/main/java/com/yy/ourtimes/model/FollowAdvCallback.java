package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.FollowResult;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 关注的结果: the follow listeners (the live room) and the screens are told, the cached follow list refreshed.
 */
class FollowAdvCallback extends ResponseCallback<FollowResult> {

    private final UserModel userModel;
    private final long uid;
    private final int pos;

    FollowAdvCallback(UserModel userModel, Type type, long uid, int pos) {
        super(type);
        this.userModel = userModel;
        this.uid = uid;
        this.pos = pos;
    }

    @Override
    public void onSuccess(FollowResult result) {
        for (UserModel.FollowListener listener : new ArrayList<UserModel.FollowListener>(userModel.followListeners)) {
            listener.onFollow(uid);
        }
        userModel.refreshFollowList();
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.FollowSomeBody.class)
                .followSomeBodySuccess(uid, result == null ? 0 : result.type);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.FollowSomeBody.class).followSomeBodyFailed(uid, message, code, pos);
    }
}
