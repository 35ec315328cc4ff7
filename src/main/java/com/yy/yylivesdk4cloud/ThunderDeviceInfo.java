package com.yy.yylivesdk4cloud;

import android.content.Context;
import android.os.Build;

/**
 * The device as the live engine is told of it.
 */
public class ThunderDeviceInfo {
    public final String model;
    public final String osVersion;
    public final String packageName;

    public ThunderDeviceInfo(Context context) {
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        packageName = context.getPackageName();
    }
}
