package com.yy.ourtimes.model.rp;

import com.yy.androidlib.util.logging.Logger;
import com.yy.httpproxy.ResponseCallback;
import com.yy.httpproxy.ResponseListener;
import com.yy.ourtimes.entity.RedPacketMessages;

import java.lang.reflect.Type;

/**
 * The red packet token came: it is kept (for tokenTtlMillis) and goes with every request to the red
 * packet server, and the request that waited for it is sent. Without a token the waiting request
 * fails with the token request's error.
 */
class GenTokenCallback extends ResponseCallback<RedPacketMessages.CreateResponse> {

    private final RedPacketModel model;
    private final String path;
    private final Object requestParams;
    private final ResponseListener listener;

    GenTokenCallback(RedPacketModel model, Type type, String path, Object requestParams, ResponseListener listener) {
        super(type);
        this.model = model;
        this.path = path;
        this.requestParams = requestParams;
        this.listener = listener;
    }

    @Override
    public void onSuccess(RedPacketMessages.CreateResponse result) {
        if (result == null || result.token == null) {
            onFailure(-1, "no red packet token");
            return;
        }
        RedPacketModel.token = result.token;
        RedPacketModel.expireTime = System.currentTimeMillis() + RedPacketModel.tokenTtlMillis;
        RedPacketModel.extraParams.put("token", result.token);
        RedPacketModel.extraParams.put("uid", model.getCurrentUid());
        model.httpSender.post(model.scheme, model.host, model.port, path, RedPacketModel.extraParams,
                requestParams, listener, false);
    }

    @Override
    public void onFailure(int code, String message) {
        Logger.warn("RedPacketModel", "red packet token failed: %d %s", code, message);
        listener.onResponse(code, message, null);
    }
}
