package com.yy.sdk.crashreport;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ReportUtils {

    /**
     * The active network's type: "WIFI", "MOBILE", or "NONE" when there is no connection.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
