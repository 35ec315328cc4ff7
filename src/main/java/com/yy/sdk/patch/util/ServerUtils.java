package com.yy.sdk.patch.util;

import android.text.TextUtils;

public class ServerUtils {

    /**
     * @return true 地址为空或不是http/https地址
     */
    public static boolean illegalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        String lower = url.trim().toLowerCase();
        return !lower.startsWith("http://") && !lower.startsWith("https://");
    }
}
