package com.yy.ourtimes.model.rp;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.RedPacketMessages;
import com.yy.ourtimes.statistics.LiveStatHelper;

import java.lang.reflect.Type;

/**
 * 发红包的结果: a sent packet waits for its feedback; the balance it took is fetched again.
 */
class SendRedPacketCallback extends ResponseCallback<RedPacketMessages.SendResponse> {

    private final RedPacketModel model;
    private final int totalMoney;

    SendRedPacketCallback(RedPacketModel model, Type type, int totalMoney) {
        super(type);
        this.model = model;
        this.totalMoney = totalMoney;
    }

    @Override
    public void onSuccess(RedPacketMessages.SendResponse result) {
        if (result == null || result.result != 0) {
            NotificationCenter.INSTANCE.getObserver(RedPacketModel.CreateRedPacketListener.class)
                    .onCreateRedPacketFailed(result == null ? -1 : result.result, result == null ? 0 : result.status,
                            result == null ? null : result.response);
            return;
        }
        model.pendingIds.add(result.redPacketId);
        LiveStatHelper.INSTANCE.statSendLuckyMoney(totalMoney);
        model.sessionManager.queryBalance(model.hashCode());
        NotificationCenter.INSTANCE.getObserver(RedPacketModel.CreateRedPacketListener.class)
                .onCreateRedPacketSuccess(result.redPacketId);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(RedPacketModel.CreateRedPacketListener.class)
                .onCreateRedPacketFailed(code, 0, message);
    }
}
