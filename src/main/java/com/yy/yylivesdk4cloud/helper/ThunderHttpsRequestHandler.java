package com.yy.yylivesdk4cloud.helper;

import com.yy.yylivesdk4cloud.ThunderAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Makes the HTTPS requests the live engine asks for, on a thread of its own, and hands the
 * answer back to the engine: target 0 as text, any other target as bytes.
 */
public class ThunderHttpsRequestHandler {

    private static final String TAG = "ThunderHttps";
    private int mNextReqId = 0;

    public void send(final String reqUrl, final int target) {
        final int reqId;
        synchronized (this) {
            reqId = ++mNextReqId;
        }
        Thread t = new Thread(() -> request(reqUrl, target, reqId), "ThunderHttps");
        t.setDaemon(true);
        t.start();
    }

    private void request(String reqUrl, int target, int reqId) {
        int code = 0;
        int error = 0;
        byte[] body = new byte[0];
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                body = out.toByteArray();
            }
        } catch (IOException | RuntimeException e) {
            error = -1;
            ThunderLog.error(TAG, "request %d failed: %s", reqId, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (target == 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            ThunderAPI.sharedInstance().setHttpsTextResponse(String.valueOf(text.length()), text, reqId, code, error);
        } else {
            ThunderAPI.sharedInstance().setHttpsBinaryResponse(String.valueOf(body.length), body, reqId, code, error);
        }
    }
}
