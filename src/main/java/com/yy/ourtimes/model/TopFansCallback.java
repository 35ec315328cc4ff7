package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.UserInfo;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 贡献榜.
 */
class TopFansCallback extends ResponseCallback<ArrayList<UserInfo>> {

    private final UserModel userModel;

    TopFansCallback(UserModel userModel, Type type) {
        super(type);
        this.userModel = userModel;
    }

    @Override
    public void onSuccess(ArrayList<UserInfo> result) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.GetTopFansInfo.class).getTopFansInfoSuccess(result == null ? new ArrayList<UserInfo>() : result);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.GetTopFansInfo.class).getTopFansInfoFailed(code, message);
    }
}
