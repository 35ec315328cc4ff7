package com.zennorix.huijiao.call.random.event;

/**
 * The answer to a gift of flowers: how many were given (0 when none could be).
 */
public class FlowerResponseEvent {
    public int count;

    public FlowerResponseEvent(int count) {
        this.count = count;
    }
}
