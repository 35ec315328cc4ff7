package com.yy.sdk.patch.loader.request;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * <p>request with url, method, headers and body</p>
 */
public class GenericRequest implements IHttpRequest {

    private String url;
    private String method;
    private Headers header;
    private String body;

    public GenericRequest(String url, String method) {
        this(url, method, null, null);
    }

    public GenericRequest(String url, String method, Headers header, String body) {
        this.url = url;
        this.method = method;
        this.header = header;
        this.body = body;
    }

    @Override
    public URL getUrl() throws MalformedURLException {
        return new URL(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public Headers getHeader() {
        return header;
    }

    @Override
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    protected String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
