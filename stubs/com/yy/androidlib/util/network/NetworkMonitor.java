/*
 * Stand-in for the maker's androidlib NetworkMonitor (not served): listens for connectivity changes
 * and tells each monitor the new network type ("WIFI", "MOBILE" or "NONE").
 */
package com.yy.androidlib.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public final class NetworkMonitor {

    public interface NetworkChanged {
        void onNetworkStatusChanged(String newStatus);
    }

    private static final List<NetworkChanged> monitors = new ArrayList<NetworkChanged>();
    private static Context registeredContext;

    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = status(context);
            for (NetworkChanged monitor : new ArrayList<NetworkChanged>(monitors)) {
                monitor.onNetworkStatusChanged(status);
            }
        }
    };

    private NetworkMonitor() {
    }

    public static synchronized void addMonitor(Context context, NetworkChanged monitor) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (registeredContext != app) {
            registeredContext = app;
            app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (!monitors.contains(monitor)) {
            monitors.add(monitor);
        }
    }

    public static synchronized void removeMonitor(NetworkChanged monitor) {
        monitors.remove(monitor);
    }

    private static String status(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
