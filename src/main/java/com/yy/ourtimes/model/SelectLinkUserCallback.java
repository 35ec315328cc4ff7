package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.request.live.SelectLinkUserRequest;
import com.yy.ourtimes.model.response.live.LinkResult;
import com.yy.ourtimes.statistics.LiveStatHelper;
import java.lang.reflect.Type;

/**
 * 主播选择连麦用户的结果: the user holds the link slot (an empty user clears it; the link that
 * ended is counted).
 */
class SelectLinkUserCallback extends ResponseCallback<LinkResult> {

    private final LiveModel liveModel;
    private final SelectLinkUserRequest request;
    private final UserInfo user;
    private final long linkUid;

    SelectLinkUserCallback(LiveModel liveModel, Type type, SelectLinkUserRequest request, UserInfo user, long linkUid) {
        super(type);
        this.liveModel = liveModel;
        this.request = request;
        this.user = user;
        this.linkUid = linkUid;
    }

    @Override
    public void onSuccess(LinkResult result) {
        if (!liveModel.state.isCurrentLive(request.lid)) {
            return;
        }
        if (linkUid != 0 && linkUid != user.getUid()) {
            LiveStatHelper.INSTANCE.statEndLink(request.lid, linkUid);
        }
        liveModel.state.linkUser = user;
        if (user.getUid() != 0) {
            LiveStatHelper.INSTANCE.statStartLink(request.lid, user.getUid());
        }
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveHost.class)
                .onLinkSuccess(user, result == null || result.videoLink);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveHost.class).onLinkFailure(message);
    }
}
