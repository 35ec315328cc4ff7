/*
 * Mutable, serializable holder for one request's target, payload and timing. A sender fills it
 * through setters, then reads it back and builds the address with getUrl. The creation time is
 * stamped at construction, so isExpired measures age.
 */
package com.yy.ourtimes.model.http;

import java.io.Serializable;
import java.util.Map;

/**
 * 一个用于请求的信息类. 每个请求都生成一个RequestInfo.
 *
 */
public class RequestInfo implements Serializable {
    public int mode;
    private String host;
    private int port;
    private String path;
    private Map<String, String> params;
    private byte[] body;
    private String extra;
    private String protocol;
    private int timeout;
    private boolean retry = false;
    /**
     * Set when the object is built, so age counts from creation rather than from sending;
     * setCreatedAt can reset it.
     */
    private long createdAt = System.currentTimeMillis();

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public String getUrl() {
        return protocol + "://" + getHost() + ":" + getPort() + getPath();
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Strictly greater than: with ms 5000 and an age of exactly 5000 it still returns false.
     */
    public boolean isExpired(long ms) {
        return System.currentTimeMillis() - createdAt > ms;
    }
}
