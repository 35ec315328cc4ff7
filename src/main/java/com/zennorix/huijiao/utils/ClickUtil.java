package com.zennorix.huijiao.utils;

import android.os.SystemClock;

/**
 * Tells taps that come too quickly after the last one, so one action isn't started twice.
 */
public class ClickUtil {

    private static final long QUICK_INTERVAL = 500;
    private static final ClickUtil DEFAULT = new ClickUtil();

    private long lastClick;

    public static ClickUtil getDefault() {
        return DEFAULT;
    }

    /** True for a tap within half a second of the last tap taken; a tap taken is remembered. */
    public synchronized boolean isQuick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < QUICK_INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
