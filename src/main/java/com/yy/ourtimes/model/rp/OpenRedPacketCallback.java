package com.yy.ourtimes.model.rp;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.RedPacketMessages;
import com.yy.ourtimes.statistics.LiveStatHelper;

import java.lang.reflect.Type;

/**
 * 抢红包的结果, kept on the packet: state 1 when the user got a share (its amount in type, as the
 * result screen shows it), otherwise the server's message (the packet is empty); and the best user
 * once the packet is done.
 */
class OpenRedPacketCallback extends ResponseCallback<RedPacketMessages.OpenResponse> {

    private final RedPacketModel model;
    private final String redPacketId;
    private final RedPacketModel.RedPacketInfo info;

    OpenRedPacketCallback(RedPacketModel model, Type type, String redPacketId, RedPacketModel.RedPacketInfo info) {
        super(type);
        this.model = model;
        this.redPacketId = redPacketId;
        this.info = info;
    }

    @Override
    public void onSuccess(RedPacketMessages.OpenResponse result) {
        if (result == null || result.result != 0) {
            NotificationCenter.INSTANCE.getObserver(RedPacketModel.OpenRedPacketListener.class)
                    .onOpenRedPacketFailed(result == null ? -1 : result.result, result == null ? 0 : result.status,
                            result == null ? null : result.response, info);
            return;
        }
        info.state = result.status;
        info.type = (int) result.money;
        info.message = result.response;
        if (result.luckyUid != 0) {
            info.luckyUid = result.luckyUid;
            info.luckyNick = result.luckyNick;
            info.luckyMoney = result.luckyMoney;
            info.usedTime = result.usedTime;
        }
        if (result.money > 0) {
            LiveStatHelper.INSTANCE.statReceiveLuckyMoney(result.money, info.senderUid);
        }
        NotificationCenter.INSTANCE.getObserver(RedPacketModel.OpenRedPacketListener.class).onOpenRedPacketSuccess(info);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(RedPacketModel.OpenRedPacketListener.class)
                .onOpenRedPacketFailed(code, 0, message, info);
    }
}
