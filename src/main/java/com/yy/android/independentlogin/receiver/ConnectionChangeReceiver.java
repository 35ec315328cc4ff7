/*
 * On every broadcast it receives, asks NetworkTypeHelper for the current network type. It clears
 * the Login singleton's cache only when that type equals 3; any other value leaves the cache
 * untouched.
 */
package com.yy.android.independentlogin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.android.independentlogin.Login;
import com.yy.android.independentlogin.util.NetworkTypeHelper;

/**
 * 监听网络连接变化，网络类型为3时清除Login的缓存
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        int networkType = NetworkTypeHelper.getNetworkType(context);
        if (3 == networkType) {
            Login.INSTANCE.clearCache();
        }
    }

}
