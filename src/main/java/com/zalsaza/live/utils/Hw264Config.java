package com.zalsaza.live.utils;

import com.zalsaza.live.video.H264SurfaceEncoder;

/**
 * Whether hardware H.264 is used. The device is asked once, on the first doH264ConfigOnce:
 * hardware H.264 is enabled when it has an H.264 encoder that is not a software one.
 */
public class Hw264Config {

    private static boolean sConfigured = false;
    private static boolean sHw264Enabled = false;

    public static synchronized void doH264ConfigOnce() {
        if (sConfigured) {
            return;
        }
        sConfigured = true;
        sHw264Enabled = H264SurfaceEncoder.IsAvailable() && H264SurfaceEncoder.upDateCodecIgnoreCodecWhiteList();
        YCLog.info("Hw264Config", "hardware h264 enabled: %b", sHw264Enabled);
    }

    public static synchronized boolean isHw264Enabled() {
        return sHw264Enabled;
    }
}
