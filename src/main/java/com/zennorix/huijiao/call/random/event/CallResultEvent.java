package com.zennorix.huijiao.call.random.event;

/**
 * The answer to a direct call's apply: applyId names the apply, result 0 accepted, 1 refused or
 * cancelled, 2 the other user is in a call.
 */
public class CallResultEvent {
    public long applyId;
    public int result;

    public CallResultEvent(long applyId, int result) {
        this.applyId = applyId;
        this.result = result;
    }

    @Override
    public String toString() {
        return "CallResultEvent{applyId=" + applyId + ", result=" + result + "}";
    }
}
