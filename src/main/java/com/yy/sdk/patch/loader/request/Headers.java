package com.yy.sdk.patch.loader.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>http request headers</p>
 */
public class Headers {

    private final Map<String, String> headers = new LinkedHashMap<>();

    public Map<String, String> getHeaders() {
        return headers;
    }
}
