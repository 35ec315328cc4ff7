package com.zalsaza.live.video;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

/**
 * Hardware H.264 decoding for YCTXVideoView.
 */
public class H264DecRender {

    /**
     * True when the device has an H.264 decoder that is not a software one (API 16 and later).
     */
    public static boolean IsAvailable() {
        if (Build.VERSION.SDK_INT < 16) {
            return false;
        }
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder() || info.getName().startsWith("OMX.google.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase("video/avc")) {
                    return true;
                }
            }
        }
        return false;
    }
}
