package com.zennorix.huijiao.call.random.listener;

/**
 * A page that shows the flowers the other user gave.
 */
public interface ReceiveFlowerInterface {
    void setReceivedFlowers(int count, int fromUserId);
}
