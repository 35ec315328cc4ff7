package com.zennorix.network;

import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.loopj.HttpRequest;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * After a request got no answer, checks once whether the network and the server can be reached,
 * and logs what it finds. One check runs at a time.
 */
public class NetworkChecker {

    private static volatile boolean checking;

    public static boolean isChecking() {
        return checking;
    }

    public static void check(final String reason, final HttpRequest request) {
        if (checking) {
            return;
        }
        checking = true;
        TaskExecutor.execute(() -> {
            try {
                boolean network = ContextUtil.checkNetworkConnection(false);
                int status = -1;
                if (network) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(ContextUtil.makeUrlBeforeLogin("")).openConnection();
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        status = connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception e) {
                        status = -1;
                    }
                }
                LogUtil.i("NetworkChecker", "request " + (request == null ? "" : request.getUrl()) + " failed (" + reason
                        + "); network connected=" + network + ", server status=" + status);
            } finally {
                checking = false;
            }
        });
    }
}
