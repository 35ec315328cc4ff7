package com.yy.sdk.patch.loader.request;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p>http request meta</p>
 */
public interface IHttpRequest {

    URL getUrl() throws MalformedURLException;

    String getMethod();

    Headers getHeader();

    String getBody();
}
