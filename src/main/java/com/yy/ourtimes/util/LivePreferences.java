package com.yy.ourtimes.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 主播端的设置: the chosen video quality (1 high, 3 low) and whether the red packet entry still
 * shows its red point (only until it was shown once).
 */
public class LivePreferences {

    private static final String PREFS = "ourtimes_live";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getVideoQuality(Context context) {
        return prefs(context).getInt("video_quality", 1);
    }

    public static void setVideoQuality(Context context, int quality) {
        prefs(context).edit().putInt("video_quality", quality).apply();
    }

    public static boolean shouldShowRedPacketRedPoint(Context context) {
        boolean show = !prefs(context).getBoolean("red_packet_point_shown", false);
        if (show) {
            prefs(context).edit().putBoolean("red_packet_point_shown", true).apply();
        }
        return show;
    }
}
