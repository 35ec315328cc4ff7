package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.FollowInfo;
import java.lang.reflect.Type;

/**
 * 喜欢我的人的一页.
 */
class LikedListCallback extends ResponseCallback<UserPage<FollowInfo>> {

    private final UserModel userModel;
    private final boolean isLoadMore;
    private final int pos;

    LikedListCallback(UserModel userModel, Type type, boolean isLoadMore, int pos) {
        super(type);
        this.userModel = userModel;
        this.isLoadMore = isLoadMore;
        this.pos = pos;
    }

    @Override
    public void onSuccess(UserPage<FollowInfo> result) {
        if (result == null) {
            result = new UserPage<FollowInfo>();
        }
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.getLikedList.class).getLikedListSuccess(result.list(), result.hasMore, result.total);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.getLikedList.class).getLikedListFailed(code, message, pos);
    }
}
