package com.zennorix.huijiao.call.random.listener;

/**
 * A page from which flowers are given: it shows the flowers the user holds and the answer to a
 * gift.
 */
public interface SendFlowerInterface {
    void setAvailableFlowers(int counts);

    void setSendFlowersResult(int count);
}
