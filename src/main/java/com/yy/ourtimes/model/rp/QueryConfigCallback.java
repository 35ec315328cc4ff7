package com.yy.ourtimes.model.rp;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.RedPacketMessages;

import java.lang.reflect.Type;

/**
 * 红包配置: the most a packet may hold and the least it must.
 */
class QueryConfigCallback extends ResponseCallback<RedPacketMessages.ConfigResponse> {

    private final RedPacketModel model;

    QueryConfigCallback(RedPacketModel model, Type type) {
        super(type);
        this.model = model;
    }

    @Override
    public void onSuccess(RedPacketMessages.ConfigResponse result) {
        if (result == null || result.result != 0) {
            onFailure(result == null ? -1 : result.result, result == null ? null : result.response);
            return;
        }
        model.maxRedPacketCount = result.maxRedPacketCount;
        model.minMbLimit = result.minMbLimit;
        NotificationCenter.INSTANCE.getObserver(RedPacketModel.QueryConfigListener.class)
                .onQueryRedPacketConfigSuccess(result.maxRedPacketCount, result.minMbLimit);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(RedPacketModel.QueryConfigListener.class)
                .onQueryRedPacketConfigFailed(code, 0, message);
    }
}
