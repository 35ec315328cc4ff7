package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import java.lang.reflect.Type;

/**
 * 举报用户的结果.
 */
class ReportUserCallback extends ResponseCallback<Object> {

    private final UserModel userModel;

    ReportUserCallback(UserModel userModel, Type type) {
        super(type);
        this.userModel = userModel;
    }

    @Override
    public void onSuccess(Object result) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.ReportSomeBody.class).reportSuccess();
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.ReportSomeBody.class).reportFailed(code, message);
    }
}
