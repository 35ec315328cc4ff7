package com.yy.ourtimes.model;

import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import java.lang.reflect.Type;

/**
 * 聊天消息的上报: error 10010 means the user is muted in this room.
 */
class ChatSendCallback extends ResponseCallback<Object> {

    private final LiveModel liveModel;

    ChatSendCallback(LiveModel liveModel, Type type) {
        super(type);
        this.liveModel = liveModel;
    }

    @Override
    public void onSuccess(Object result) {
        Logger.debug("LiveModel", "chat recorded");
    }

    @Override
    public void onFailure(int code, String message) {
        Logger.warn("LiveModel", "chat failed: %d %s", code, message);
        if (code == 10010) {
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.ForbiddenSpeak.class).haveBeenForbidden();
        }
    }
}
