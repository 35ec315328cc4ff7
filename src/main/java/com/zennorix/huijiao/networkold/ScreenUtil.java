package com.zennorix.huijiao.networkold;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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

    /**
     * A length in dp, in pixels.
     */
    public static int getPx(float dp) {
        return (int) (dp * BLHJApplication.app.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The height of the status bar in pixels, 0 when the system does not say.
     */
    public static int getS(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether the device has a network connection.
     */
    public static boolean checkNet() {
        ConnectivityManager manager = (ConnectivityManager) BLHJApplication.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
