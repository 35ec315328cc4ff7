package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.UserInfo;
import java.lang.reflect.Type;

/**
 * 更新头像的结果: the stored profile becomes the answer; updateType (the position the caller gave) is handed back to the screen.
 */
class UpdateAvatarCallback extends ResponseCallback<UserInfo> {

    private final UserModel userModel;
    private final int updateType;

    UpdateAvatarCallback(UserModel userModel, Type type, int updateType) {
        super(type);
        this.userModel = userModel;
        this.updateType = updateType;
    }

    @Override
    public void onSuccess(UserInfo result) {
               if (result != null) {
                   userModel.userStore.setCurrentUser(result);
                   NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.updateMyUserInfoToSp.class).updateMyUserInfo(result);
                   NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.AvatarUpdate.class).onAvatarUpdated(result.getHeaderUrl());
        }
               NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.UpdateUserInfo.class).updateInfoSuccess(result, updateType);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.UpdateUserInfo.class).updateInfoFailed(code, message, updateType);
    }
}
