package com.zennorix.huijiao.call.random.event;

/**
 * The server's answer to a cancel of matching (0 done); also pushed to the other user of a talk
 * the cancel ended.
 */
public class CancelMatchRandomRespEvent {
    public int resultCode;

    public CancelMatchRandomRespEvent(int resultCode) {
        this.resultCode = resultCode;
    }
}
