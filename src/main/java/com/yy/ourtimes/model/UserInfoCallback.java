package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.UserInfo;
import java.lang.reflect.Type;

/**
 * 用户资料的结果 (/user/get4IndexPage); the signed-in user's own profile also refreshes the stored one
 * and answers GetMyInfo.
 */
class UserInfoCallback extends ResponseCallback<UserInfo> {

    private final UserModel userModel;
    private final int pos;

    UserInfoCallback(UserModel userModel, Type type, int pos) {
        super(type);
        this.userModel = userModel;
        this.pos = pos;
    }

    @Override
    public void onSuccess(UserInfo result) {
        if (result != null && result.getUid() == userModel.getCurrentUserInfo().getUid()) {
            userModel.userStore.setCurrentUser(result);
            NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.updateMyUserInfoToSp.class).updateMyUserInfo(result);
            NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.GetMyInfo.class).getMyInfoSuccess(result);
        }
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.GetOthersInfo.class).getOthersInfoSuccess(result, pos);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.GetOthersInfo.class).getOthersInfoFailed(code, message, pos);
    }
}
