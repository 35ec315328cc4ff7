package com.zennorix.huijiao.dimen;

import com.zennorix.huijiao.BLHJApplication;

/**
 * Sizes in dp turned into the screen's pixels.
 */
public class DimenUtil {

    public static int getDp2px(int dp) {
        float density = BLHJApplication.app.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
