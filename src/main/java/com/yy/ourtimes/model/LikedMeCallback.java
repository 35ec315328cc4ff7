package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.UserInfo;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 喜欢我的人 (a page).
 */
class LikedMeCallback extends ResponseCallback<ArrayList<UserInfo>> {

    private final UserModel userModel;

    LikedMeCallback(UserModel userModel, Type type) {
        super(type);
        this.userModel = userModel;
    }

    @Override
    public void onSuccess(ArrayList<UserInfo> result) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.GetLikeMe.class).getLikeMeSuc(result == null ? new ArrayList<UserInfo>() : result);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.GetLikeMe.class).getLikeMeFail(code, message);
    }
}
