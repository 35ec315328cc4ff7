package com.yy.mediaframework;

import android.media.MediaCodec;

import com.yy.mediaframework.utils.YMFLog;

/**
 * Checks of the device's video codecs.
 */
public class YYVideoCodec {

    private static volatile boolean sHardEncoderUsable = false;

    /**
     * Makes and frees an H.264 hardware encoder once, so a device whose encoder crashes shows it
     * before a publish; the result tells whether hardware encoding can be used.
     */
    public static boolean testVideoEncoderCrash() {
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createEncoderByType("video/avc");
            sHardEncoderUsable = !codec.getName().startsWith("OMX.google.");
        } catch (Exception e) {
            sHardEncoderUsable = false;
            YMFLog.warn("YYVideoCodec", "no hardware encoder: %s", e.toString());
        } finally {
            if (codec != null) {
                codec.release();
            }
        }
        return sHardEncoderUsable;
    }
}
