package com.zennorix.huijiao.bean;

/**
 * The extension of a fate message (chat kind 19): the fate card the two users drew, its value,
 * and the message sent with it; isSelf when the signed-in user sent it.
 */
public class FateImExtension {
    private boolean isSelf;
    private String title;
    private int fateValue;
    private String cardInfo;
    private String realMessage;

    public boolean isSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFateValue() {
        return fateValue;
    }

    public void setFateValue(int fateValue) {
        this.fateValue = fateValue;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getRealMessage() {
        return realMessage;
    }

    public void setRealMessage(String realMessage) {
        this.realMessage = realMessage;
    }
}
