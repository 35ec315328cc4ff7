package com.yy.hiidostatis.defs.obj;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named values that go with a statistics event, in the order they were put.
 */
public class Property {

    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, String.valueOf(value));
    }

    public void putLong(String key, long value) {
        values.put(key, String.valueOf(value));
    }

    public Map<String, String> getValues() {
        return values;
    }
}
