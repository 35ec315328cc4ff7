package com.yy.hiidostatis.inner.util.http;

/**
 * Where reports are posted: the host's base address and the path under it.
 */
public class HttpAddress {

    private final String host;
    private final String path;

    public HttpAddress(String host, String path) {
        this.host = host;
        this.path = path;
    }

    public String getUrl() {
        return host + path;
    }
}
