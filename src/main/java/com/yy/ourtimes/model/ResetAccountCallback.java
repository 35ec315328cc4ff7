package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import java.lang.reflect.Type;

/**
 * 更改提现账号的结果.
 */
class ResetAccountCallback extends ResponseCallback<Object> {

    private final UserModel userModel;

    ResetAccountCallback(UserModel userModel, Type type) {
        super(type);
        this.userModel = userModel;
    }

    @Override
    public void onSuccess(Object result) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.UpDateIncomeAccount.class).UpDateIncomeAccountSuccess();
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.UpDateIncomeAccount.class).UpDateIncomeAccountFailed(code, message);
    }
}
