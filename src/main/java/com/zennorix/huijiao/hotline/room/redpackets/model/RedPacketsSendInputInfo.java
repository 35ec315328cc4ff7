package com.zennorix.huijiao.hotline.room.redpackets.model;

/**
 * What was typed last in the red packet dialog: the count, the total coins and the wish.
 */
public class RedPacketsSendInputInfo {

    private int packetsNum;
    private int packetsMoney;
    private String packetsText;

    public int getPacketsNum() {
        return packetsNum;
    }

    public void setPacketsNum(int packetsNum) {
        this.packetsNum = packetsNum;
    }

    public int getPacketsMoney() {
        return packetsMoney;
    }

    public void setPacketsMoney(int packetsMoney) {
        this.packetsMoney = packetsMoney;
    }

    public String getPacketsText() {
        return packetsText;
    }

    public void setPacketsText(String packetsText) {
        this.packetsText = packetsText;
    }
}
