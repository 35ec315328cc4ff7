package com.zennorix.network.loopj;

import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.loopj.callback.ResponseCallback;
import com.zennorix.network.loopj.token.BLSignatureProcess;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the huijiao server, made by HttpRequestBuilder. The answer goes through
 * HttpResponse to the callback. Answers of "v1/" addresses have the v1 format.
 *
 * <p>Common parameters (when asked for): userId and accessToken of the signed-in account, version,
 * clientType, setupMark and timestamp, then "sign" over all of them. With a cookie the account also
 * goes in a Cookie header.
 */
public class HttpRequest {

    private static final int MAX_RETRY = 1;

    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final ResponseCallback<?> callback;
    private final Object tag;
    private final Request.Priority priority;
    private final int method;
    private final boolean withCommonParam;
    private final boolean withCookie;
    private final boolean runOnUiThread;

    private int retryCount;
    private long timestamp;
    private volatile boolean canceled;
    private volatile Request<String> volleyRequest;
    private Map<String, String> sentParams = Collections.emptyMap();

    HttpRequest(HttpRequestBuilder builder) {
        this.url = builder.url;
        this.params = new LinkedHashMap<>(builder.params);
        this.headers = new LinkedHashMap<>(builder.headers);
        this.callback = builder.callback;
        this.tag = builder.tag == null ? builder.url : builder.tag;
        this.priority = builder.highPriority ? Request.Priority.HIGH : builder.priority;
        this.method = builder.method;
        this.withCommonParam = builder.withCommonParam;
        this.withCookie = builder.withCookie;
        this.runOnUiThread = builder.runOnUiThread;
    }

    /**
     * Sends the request.
     */
    public void execute() {
        timestamp = System.currentTimeMillis();
        Map<String, String> send = new LinkedHashMap<>(params);
        Map<String, String> sendHeaders = new LinkedHashMap<>(headers);
        Account account = AccountManager.getInstance().getCurrentAccount();
        boolean signedIn = AccountManager.getInstance().isValidAccount(account);
        if (withCommonParam) {
            if (signedIn) {
                putIfAbsent(send, "userId", String.valueOf(account.getUserId()));
                putIfAbsent(send, "accessToken", account.getAccessToken());
            }
            putIfAbsent(send, "version", ContextUtil.getAppVersion());
            putIfAbsent(send, "clientType", ContextUtil.getClientType());
            putIfAbsent(send, "setupMark", ContextUtil.getDeviceUUID());
            putIfAbsent(send, "timestamp", String.valueOf(timestamp));
            BLSignatureProcess.sign(send, signedIn ? account.getAccessToken() : null);
        }
        if (withCookie && signedIn) {
            sendHeaders.put("Cookie", "userId=" + account.getUserId() + "; accessToken=" + account.getAccessToken());
        }
        sentParams = send;
        HttpResponse response = new HttpResponse(this, r -> r.getUrl().contains("/v1/") ? 1 : 0);
        StringRequest request = new StringRequest(method, url, send, sendHeaders, response, response);
        request.setTag(tag);
        request.setPriority(priority);
        volleyRequest = request;
        BiLinNetWork.getRequestQueue().add(request);
    }

    private static void putIfAbsent(Map<String, String> map, String key, String value) {
        if (!map.containsKey(key) && value != null) {
            map.put(key, value);
        }
    }

    /**
     * Sends the request once more, with fresh common parameters; false when it was retried already.
     */
    public boolean retry() {
        if (canceled || retryCount >= MAX_RETRY) {
            return false;
        }
        retryCount++;
        execute();
        return true;
    }

    public void cancel() {
        canceled = true;
        Request<String> request = volleyRequest;
        if (request != null) {
            request.cancel();
        }
    }

    public boolean canceled() {
        Request<String> request = volleyRequest;
        return canceled || (request != null && request.isCanceled());
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * The parameters last sent.
     */
    public Map<String, String> getParams() {
        return sentParams;
    }

    public ResponseCallback<?> getCallback() {
        return callback;
    }

    /**
     * When the request was last sent.
     */
    public long timestamp() {
        return timestamp;
    }

    /**
     * Whether the callback is to run on the main thread.
     */
    public boolean requestByUi() {
        return runOnUiThread;
    }
}
