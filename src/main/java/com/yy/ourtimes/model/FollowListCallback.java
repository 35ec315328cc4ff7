package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.FollowInfo;
import java.lang.reflect.Type;

/**
 * 关注列表的一页: handed to the screens with the request code the caller gave (pos), which the lists
 * tell their own answers by, and the uid whose list it is.
 */
class FollowListCallback extends ResponseCallback<UserPage<FollowInfo>> {

    private final UserModel userModel;
    private final int pos;
    private final long uid;
    private final boolean isLoadMore;

    FollowListCallback(UserModel userModel, Type type, int pos, long uid, boolean isLoadMore) {
        super(type);
        this.userModel = userModel;
        this.pos = pos;
        this.uid = uid;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onSuccess(UserPage<FollowInfo> result) {
        if (result == null) {
            result = new UserPage<FollowInfo>();
        }
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.FollowList.class).getFollowListSuccess(result.list(), pos, uid, result.hasMore);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.FollowList.class).getFollowListFailed(code, message, pos);
    }
}
