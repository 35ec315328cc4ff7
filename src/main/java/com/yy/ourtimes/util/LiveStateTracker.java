package com.yy.ourtimes.util;

import com.yy.androidlib.util.logging.Logger;

/**
 * 主播端直播状态: whether the live is paused, in the background or linked with a guest.
 */
public class LiveStateTracker {

    private static final String TAG = "LiveStateTracker";

    private static boolean paused;
    private static boolean inBackground;
    private static boolean linking;

    public static void onLivePause() {
        paused = true;
        Logger.info(TAG, "live paused");
    }

    public static void onLiveResume() {
        paused = false;
        Logger.info(TAG, "live resumed");
    }

    public static void setInBackground(boolean background) {
        inBackground = background;
    }

    public static void onLinkStart() {
        linking = true;
    }

    public static void onLinkEnd() {
        linking = false;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static boolean isInBackground() {
        return inBackground;
    }

    public static boolean isLinking() {
        return linking;
    }
}
