package com.duowan.qa.ybug.util;

import android.app.Activity;
import android.view.View;

public class SystemUiUtil {

    public static void setSystemUiVisibility(Activity activity, int flags) {
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Hides the status and navigation bars, so the screenshot fills the screen.
     */
    public static void setFull(Activity activity) {
        setSystemUiVisibility(activity, View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
