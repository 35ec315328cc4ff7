package com.zennelia.baseall.utils;

/**
 * Time helpers.
 */
public class TimeUtil2 {

    /**
     * Minutes between two millisecond times, whatever their order.
     */
    public static long getTimeInterval(long startMillis, long endMillis) {
        return Math.abs(endMillis - startMillis) / (60 * 1000L);
    }
}
