package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import java.lang.reflect.Type;

/**
 * 开播提醒设置的结果: the item at pos now receives (or not) the host's live pushes.
 */
class SetIdolPushCallback extends ResponseCallback<Object> {

    private final UserModel userModel;
    private final int pos;
    private final boolean pushStatus;

    SetIdolPushCallback(UserModel userModel, Type type, int pos, boolean pushStatus) {
        super(type);
        this.userModel = userModel;
        this.pos = pos;
        this.pushStatus = pushStatus;
    }

    @Override
    public void onSuccess(Object result) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.SetReceivePushCallBack.class).onSetReceivePushSuccess(pos, pushStatus);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.SetReceivePushCallBack.class).onSetReceivePushFailed(pos, code, message);
    }
}
