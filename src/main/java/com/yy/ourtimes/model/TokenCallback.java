package com.yy.ourtimes.model;

import com.yy.httpproxy.ResponseCallback;
import com.zalsaza.live.YCMedia;
import com.zalsaza.live.YCMediaRequest;
import java.lang.reflect.Type;

/**
 * 媒体 token: the media SDK gets it and signs in to the room's channel with it.
 */
class TokenCallback extends ResponseCallback<String> {

    private final LiveModel liveModel;
    private final int sid;

    TokenCallback(LiveModel liveModel, Type type, int sid) {
        super(type);
        this.liveModel = liveModel;
        this.sid = sid;
    }

    @Override
    public void onSuccess(String result) {
        if (!liveModel.isLiveActive() || liveModel.state.sid != sid) {
            return;
        }
        byte[] token = result == null ? new byte[0] : result.getBytes(java.nio.charset.Charset.forName("UTF-8"));
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCUpdateToken(token));
        // A zero address lets the media SDK use the one of the signalling login.
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLogin(1240050001, sid, (int) liveModel.getUid(),
                0, 0, 0, liveModel.state.getLoginServers()));
    }

    @Override
    public void onFailure(int code, String message) {
        liveModel.reportJoinFailure(code, message);
    }
}
