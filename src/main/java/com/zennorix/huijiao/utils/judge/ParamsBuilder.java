package com.zennorix.huijiao.utils.judge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the parameters of a judge report, key by key.
 */
public class ParamsBuilder {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public ParamsBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> get() {
        return params;
    }
}
