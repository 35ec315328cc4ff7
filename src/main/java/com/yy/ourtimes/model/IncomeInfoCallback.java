package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.IncomeInfo;
import java.lang.reflect.Type;

/**
 * 我的收益.
 */
class IncomeInfoCallback extends ResponseCallback<IncomeInfo> {

    private final UserModel userModel;

    IncomeInfoCallback(UserModel userModel, Type type) {
        super(type);
        this.userModel = userModel;
    }

    @Override
    public void onSuccess(IncomeInfo result) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.GetIncomeInfo.class).getIncomeInfoSuccess(result);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.GetIncomeInfo.class).getIncomeInfoFailed(code, message);
    }
}
