package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.FollowInfo;
import java.lang.reflect.Type;

/**
 * 粉丝列表的一页: handed to the screens with the request code the caller gave (beginPos), which the
 * lists tell their own answers by.
 */
class FansListCallback extends ResponseCallback<UserPage<FollowInfo>> {

    private final UserModel userModel;
    private final int beginPos;
    private final boolean isLoadMore;

    FansListCallback(UserModel userModel, Type type, int beginPos, boolean isLoadMore) {
        super(type);
        this.userModel = userModel;
        this.beginPos = beginPos;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onSuccess(UserPage<FollowInfo> result) {
        if (result == null) {
            result = new UserPage<FollowInfo>();
        }
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.FansList.class).getFansListSuccess(result.list(), beginPos, result.hasMore);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.FansList.class).getFansListFailed(code, message, beginPos);
    }
}
