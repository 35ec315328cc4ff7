package com.zennorix.huijiao.networkold;

import com.zennorix.huijiao.BLHJApplication;

/**
 * Facts about the device's screen.
 */
public class ScreenUtil {

    /**
     * The display's width in pixels.
     */
    public static int getDisWidth() {
        return BLHJApplication.app.getResources().getDisplayMetrics().widthPixels;
    }
}
