package com.zennorix.huijiao.call.random.event;

/**
 * Asks the call on screen to hang up (the call's notification, or its floating window).
 */
public class CallHangupEvent {

    @Override
    public String toString() {
        return "CallHangupEvent";
    }
}
