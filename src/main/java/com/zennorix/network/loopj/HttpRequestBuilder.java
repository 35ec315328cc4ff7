package com.zennorix.network.loopj;

import com.zennorix.network.loopj.callback.ResponseCallback;
import com.zennorix.network.volley.Request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds an HttpRequest: a POST with common parameters whose callback runs on the main thread,
 * unless set otherwise. Parameter values are sent as text; null values are left out. The pair
 * "REQUEST_TYPE", "GET" makes it a GET.
 */
public class HttpRequestBuilder {

    final String url;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    ResponseCallback<?> callback;
    Object tag;
    Request.Priority priority = Request.Priority.NORMAL;
    int method = Request.Method.POST;
    boolean highPriority;
    boolean withCommonParam = true;
    boolean withCookie;
    boolean runOnUiThread = true;

    public HttpRequestBuilder(String url) {
        this.url = url;
    }

    public HttpRequestBuilder setCallback(ResponseCallback<?> callback) {
        this.callback = callback;
        return this;
    }

    public HttpRequestBuilder addParam(String key, Object value) {
        if (key == null || value == null) {
            return this;
        }
        if ("REQUEST_TYPE".equals(key)) {
            method = "GET".equalsIgnoreCase(String.valueOf(value)) ? Request.Method.GET : Request.Method.POST;
            return this;
        }
        params.put(key, String.valueOf(value));
        return this;
    }

    /**
     * Adds key, value, key, value, ...
     */
    public HttpRequestBuilder addParams(Object... keyValues) {
        if (keyValues == null) {
            return this;
        }
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            addParam(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return this;
    }

    public HttpRequestBuilder addHeaders(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public HttpRequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequestBuilder setPriority(Request.Priority priority) {
        if (priority != null) {
            this.priority = priority;
        }
        return this;
    }

    public HttpRequestBuilder highPriority(boolean highPriority) {
        this.highPriority = highPriority;
        return this;
    }

    public HttpRequestBuilder withCommonParam(boolean withCommonParam) {
        this.withCommonParam = withCommonParam;
        return this;
    }

    public HttpRequestBuilder withCookie(boolean withCookie) {
        this.withCookie = withCookie;
        return this;
    }

    public HttpRequestBuilder runOnUiThread(boolean runOnUiThread) {
        this.runOnUiThread = runOnUiThread;
        return this;
    }

    public HttpRequest build() {
        return new HttpRequest(this);
    }
}
