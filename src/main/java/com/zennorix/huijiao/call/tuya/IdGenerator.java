package com.zennorix.huijiao.call.tuya;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids of the doodle's strokes and packets: a new one each time.
 */
public class IdGenerator {

    private static final AtomicInteger next = new AtomicInteger(1);

    public static int getOneId() {
        return next.getAndIncrement();
    }
}
