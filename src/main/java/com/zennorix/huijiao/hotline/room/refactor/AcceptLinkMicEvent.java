package com.zennorix.huijiao.hotline.room.refactor;

/**
 * The user went on the mic (operation ACCEPT_MIC) or left it (DROP_MIC).
 */
public class AcceptLinkMicEvent {
    public static final int DROP_MIC = 0;
    public static final int ACCEPT_MIC = 1;

    public final int operation;

    public AcceptLinkMicEvent(int operation) {
        this.operation = operation;
    }
}
