package com.yy.ourtimes.model.access;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.yy.ourtimes.MyApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Checks whether a platform's app (WeChat 5, Sina Weibo 7) is on the device, so a login or payment can
 * go through it, and records the platforms a live show was shared to.
 */
public class AccessChecker {

    private static final SparseArray<String> PLATFORM_PACKAGES = new SparseArray<String>();

    static {
        PLATFORM_PACKAGES.put(5, "com.tencent.mm");
        PLATFORM_PACKAGES.put(7, "com.sina.weibo");
    }

    private final Map<String, Set<Integer>> sharedPlatforms = new HashMap<String, Set<Integer>>();

    public static boolean check(int platformId) {
        return isInstalled(platformId);
    }

    public static boolean isInstalled(int platformId) {
        String packageName = PLATFORM_PACKAGES.get(platformId);
        if (packageName == null || MyApplication.APP_CONTEXT == null) {
            return false;
        }
        try {
            MyApplication.APP_CONTEXT.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public synchronized void recordShareSuccess(String lid, int platformType) {
        Set<Integer> platforms = sharedPlatforms.get(lid);
        if (platforms == null) {
            platforms = new HashSet<Integer>();
            sharedPlatforms.put(lid, platforms);
        }
        platforms.add(platformType);
    }
}
