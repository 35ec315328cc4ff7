package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;

/**
 * 头像上传的结果: the URL of the uploaded picture.
 */
class UploadProfileCallback extends ResponseCallback<String> {

    private final UserModel userModel;

    UploadProfileCallback(UserModel userModel) {
        super(String.class);
        this.userModel = userModel;
    }

    @Override
    public void onSuccess(String url) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.UploadProfile.class)
                .uploadProfileSuc(url);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.UploadProfile.class)
                .uploadProfileFail(message);
    }
}
