package com.yy.ourtimes.model.rp;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.RedPacketMessages;

import java.lang.reflect.Type;

/**
 * 红包的最低金额: kept in minMbLimit (a red packet gift shows only once it is known).
 */
class MinLimitCallback extends ResponseCallback<RedPacketMessages.MinLimitResponse> {

    private final RedPacketModel model;

    MinLimitCallback(RedPacketModel model, Type type) {
        super(type);
        this.model = model;
    }

    @Override
    public void onSuccess(RedPacketMessages.MinLimitResponse result) {
        if (result == null || result.result != 0) {
            onFailure(result == null ? -1 : result.result, result == null ? null : result.response);
            return;
        }
        model.minMbLimit = result.minMbLimit;
        NotificationCenter.INSTANCE.getObserver(RedPacketModel.MinMBCountListener.class)
                .onQueryMinMBCountSuccess(result.minMbLimit);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(RedPacketModel.MinMBCountListener.class)
                .onQueryMinMBCountFailed(code, 0, message);
    }
}
