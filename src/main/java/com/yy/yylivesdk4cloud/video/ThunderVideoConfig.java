package com.yy.yylivesdk4cloud.video;

import com.yy.yylivesdk4cloud.video.serviceConfig.VideoConfigManager;

/**
 * Loads what the device can do for video (H.265 decoding) on a thread of its own, into the
 * video config.
 */
public class ThunderVideoConfig {

    public void AsyncLoad() {
        Thread t = new Thread(() -> VideoConfigManager.instance().probeDevice(), "ThunderVideoConfig");
        t.setDaemon(true);
        t.start();
    }
}
