package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.live.data.LiveInfo;
import com.yy.ourtimes.model.request.live.FetchLsDataRequest;
import java.lang.reflect.Type;

/**
 * 直播间数据: the fans and givers (for the ranks beside chat lines), the permanent mutes, and the
 * system messages for the chat.
 */
class LiveDataCallback extends ResponseCallback<LiveInfo> {

    private final LiveModel liveModel;
    private final FetchLsDataRequest request;

    LiveDataCallback(LiveModel liveModel, Type type, FetchLsDataRequest request) {
        super(type);
        this.liveModel = liveModel;
        this.request = request;
    }

    @Override
    public void onSuccess(LiveInfo result) {
        if (!liveModel.state.isCurrentLive(request.lid) || result == null) {
            return;
        }
        liveModel.setFans(result.devotedFans);
        liveModel.setGuests(result.rewardUsers);
        if (result.foreverMutedGuests != null) {
            liveModel.state.foreverMutedGuests.addAll(result.foreverMutedGuests);
        }
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.FetchLiveData.class).onFetchLiveDataSuccess(result);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.FetchLiveData.class).onFetchLiveDataFailed(message);
    }
}
