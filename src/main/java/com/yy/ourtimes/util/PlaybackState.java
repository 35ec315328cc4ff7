package com.yy.ourtimes.util;

/**
 * 观众端播放状态: linked with the host, capturing (camera on while linked) and paused.
 */
public class PlaybackState {

    private static boolean linked;
    private static boolean capturing;
    private static boolean paused;

    public static void enterLink() {
        linked = true;
    }

    public static void exitLink() {
        linked = false;
    }

    public static void startCapture() {
        capturing = true;
    }

    public static void stopCapture() {
        capturing = false;
    }

    public static void setPaused(boolean isPaused) {
        paused = isPaused;
    }

    public static boolean isLinked() {
        return linked;
    }

    public static boolean isCapturing() {
        return capturing;
    }

    public static boolean isPaused() {
        return paused;
    }
}
