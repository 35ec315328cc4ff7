package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.request.live.CancelLinkRequest;
import com.yy.ourtimes.statistics.LiveStatHelper;
import java.lang.reflect.Type;

/**
 * 观众取消连麦 (or hands up) 的结果: a link user leaves the link slot.
 */
class CancelLinkCallback extends ResponseCallback<Object> {

    private final LiveModel liveModel;
    private final boolean fromHandsUp;
    private final CancelLinkRequest request;

    CancelLinkCallback(LiveModel liveModel, Type type, boolean fromHandsUp, CancelLinkRequest request) {
        super(type);
        this.liveModel = liveModel;
        this.fromHandsUp = fromHandsUp;
        this.request = request;
    }

    @Override
    public void onSuccess(Object result) {
        if (liveModel.isSelfLinkUser()) {
            liveModel.state.linkUser = new UserInfo();
        }
        LiveStatHelper.INSTANCE.statCancelLink(request.lid);
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.CancelLink.class).onCancelLinkSuccess();
        if (fromHandsUp) {
            liveModel.onHandDown();
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.HandUpDown.class).onHandDownSuccess();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.CancelLink.class).onCancelLinkFailure(message);
        if (fromHandsUp) {
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.HandUpDown.class).onHandDownFailure(message);
        }
    }
}
