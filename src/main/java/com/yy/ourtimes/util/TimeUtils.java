package com.yy.ourtimes.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式.
 */
public class TimeUtils {

    /**
     * Milliseconds since the epoch as "yyyy-MM-dd HH:mm:ss" in the local time zone.
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
