package com.zennorix.huijiao.hotline.room.redpackets;

import com.zennorix.huijiao.hotline.room.redpackets.model.SendLuckyMoneyReq;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;
import com.zennorix.network.loopj.callback.ResponseCallback;

/**
 * The red packet requests of rooms: sending one (luckymoney/sendLuckyMoney.html, paid with the
 * sender's coins; the room is told) and the user's packets sent (queryLuckyMoneyRecord.html).
 */
public class RedPacketsApi {

    public static void sendPacket(SendLuckyMoneyReq req, ResponseCallback<?> callback) {
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("luckymoney/sendLuckyMoney.html"))
                .setCallback(callback)
                .addParams("roomId", req.getRoomId(),
                        "anchor", req.getAnchor(),
                        "anchorNick", req.getAnchorNick(),
                        "logo", req.getLogo(),
                        "nick", req.getNick(),
                        "city", req.getCity(),
                        "money", req.getMoney(),
                        "num", req.getNum(),
                        "text", req.getText(),
                        "broadcastMsg", req.getBroadcastMsg(),
                        "broadcastType", req.getBroadcastType())
                .build()
                .execute();
    }

    /** The red packets the user sent, newest first ("records"). */
    public static void queryRecords(ResponseCallback<?> callback) {
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("luckymoney/queryLuckyMoneyRecord.html"))
                .setCallback(callback)
                .build()
                .execute();
    }
}
