package com.yy.videoplayer.utils;

import android.os.SystemClock;

/**
 * Time of the video player.
 */
public class TimeUtil {

    /** Milliseconds since boot, not counting deep sleep. */
    public static long getTickCountLong() {
        return SystemClock.uptimeMillis();
    }
}
