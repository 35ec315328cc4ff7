package com.zennorix.huijiao.hotline.room.redpackets.model;

/**
 * The server's answer to a red packet sent: the packet's id.
 */
public class SendRedPacketsRsp {

    private String luckyMoneyId;

    public String getLuckyMoneyId() {
        return luckyMoneyId;
    }

    public void setLuckyMoneyId(String luckyMoneyId) {
        this.luckyMoneyId = luckyMoneyId;
    }
}
