package com.yy.ourtimes.model;

import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.R;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.response.live.AddLiveResult;
import com.yy.ourtimes.util.StringUtils2;
import java.lang.reflect.Type;

/**
 * 创建直播间的结果: the host holds the new room, listens to its pushes and signs in to its media; an
 * error 10005 means the user hosts a live on another device.
 */
class TopicContract extends ResponseCallback<AddLiveResult> {

    private final LiveModel liveModel;
    private final boolean isRejoin;

    TopicContract(LiveModel liveModel, Type type, boolean isRejoin) {
        super(type);
        this.liveModel = liveModel;
        this.isRejoin = isRejoin;
    }

    @Override
    public void onSuccess(AddLiveResult result) {
        if (result == null || StringUtils2.isEmpty(result.lid)) {
            liveModel.reportJoinFailure(-1, liveModel.getStringRes(R.string.http_error_unknown));
            return;
        }
        Logger.info("LiveModel", "live added: %s", result.lid);
        liveModel.state.lid = result.lid;
        if (result.shareTextMap != null) {
            liveModel.shareTexts = result.shareTextMap;
        }
        if (result.headerTextMap != null) {
            liveModel.headerTexts = result.headerTextMap;
        }
        liveModel.subscribeLiveTopic();
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.AddLive.class).onAddLiveSuccess();
        liveModel.loginMedia(liveModel.state.sid);
    }

    @Override
    public void onFailure(int code, String message) {
        if (code == 10005) {
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.MultiDeviceJoinRoom.class).onOtherDeviceHost();
            return;
        }
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.AddLive.class).onAddLiveFailure(message);
        liveModel.reportJoinFailure(code, message);
    }
}
