package com.zennorix.huijiao.call.random.event;

/**
 * Pushed when both users of a match have chosen: success when both took it.
 */
public class MatchingResultEvent {
    public boolean success;

    public MatchingResultEvent(boolean success) {
        this.success = success;
    }
}
