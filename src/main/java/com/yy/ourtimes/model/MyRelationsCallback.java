package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.UserInfo;
import java.lang.reflect.Type;

/**
 * 我的关注数和粉丝数.
 */
class MyRelationsCallback extends ResponseCallback<UserInfo> {

    private final UserModel userModel;

    MyRelationsCallback(UserModel userModel, Type type) {
        super(type);
        this.userModel = userModel;
    }

    @Override
    public void onSuccess(UserInfo result) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.GetMyRelations.class).getRelationsSuc(result);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.GetMyRelations.class).getRelationsFailed(code, message);
    }
}
