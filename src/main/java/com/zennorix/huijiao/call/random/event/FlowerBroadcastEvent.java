package com.zennorix.huijiao.call.random.event;

/**
 * Pushed on the talk's channel when the other user gave flowers.
 */
public class FlowerBroadcastEvent {
    public int fromUserId;
    public int count;

    public FlowerBroadcastEvent(int fromUserId, int count) {
        this.fromUserId = fromUserId;
        this.count = count;
    }
}
