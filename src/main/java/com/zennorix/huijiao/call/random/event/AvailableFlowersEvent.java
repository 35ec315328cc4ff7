package com.zennorix.huijiao.call.random.event;

/**
 * The flowers the user's account holds, to give in a call.
 */
public class AvailableFlowersEvent {
    public int counts;

    public AvailableFlowersEvent(int counts) {
        this.counts = counts;
    }
}
