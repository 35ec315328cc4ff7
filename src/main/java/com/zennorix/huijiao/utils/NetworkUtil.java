package com.zennorix.huijiao.utils;

/**
 * Whether the device is on a network.
 */
public class NetworkUtil {

    public static boolean isNetworkOn() {
        return ContextUtil.checkNetworkConnection(false);
    }
}
