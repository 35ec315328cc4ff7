package com.yy.ourtimes.model;

import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.request.live.ListGuestRequest;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线观众列表.
 */
class OnlineUsersCallback extends ResponseCallback<List<UserInfo>> {

    private final LiveModel liveModel;
    private final ListGuestRequest request;

    OnlineUsersCallback(LiveModel liveModel, Type type, ListGuestRequest request) {
        super(type);
        this.liveModel = liveModel;
        this.request = request;
    }

    @Override
    public void onSuccess(List<UserInfo> result) {
        if (liveModel.state.isCurrentLive(request.lid)) {
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveUsers.class)
                    .onGetOnlineUsers(result == null ? new ArrayList<UserInfo>() : result);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        Logger.warn("LiveModel", "online users failed: %d %s", code, message);
    }
}
