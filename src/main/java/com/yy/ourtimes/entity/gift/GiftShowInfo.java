package com.yy.ourtimes.entity.gift;

/**
 * 一个待显示的礼物卡片: the sender, the gift, the combo it belongs to and the count to show.
 */
public class GiftShowInfo {
    public long uid;
    public String headerUrl;
    public String nick;
    public GiftInfo gift;
    public String comboId;
    public int count = 1;
    public boolean valuable;
    /**
     * Set on the batches a large send is split into; they are never merged.
     */
    public boolean isTooMuch;
    public GiftMessage receiveGiftInfo;

    public GiftShowInfo(long uid, String headerUrl, String nick, GiftInfo gift, String comboId) {
        this.uid = uid;
        this.headerUrl = headerUrl;
        this.nick = nick;
        this.gift = gift;
        this.comboId = comboId;
    }

    public void setReceiveGiftInfo(long uid, String headerUrl, String nick, long seq, int propId, boolean robot) {
        receiveGiftInfo = new GiftMessage(uid, headerUrl, nick, String.valueOf(seq), propId, robot);
    }

    public int getPropId() {
        return gift == null ? 0 : gift.getPropsId();
    }

    public String getIconUrl() {
        return gift == null || gift.getDesc() == null ? null : gift.getDesc().getStaticIcon();
    }
}
