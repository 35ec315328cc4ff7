package com.yy.hiidostatis.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The content of one statistics event: its fields in the order they were put.
 */
public class StatisContent {

    private final Map<String, String> content = new LinkedHashMap<>();

    public void put(String key, int value) {
        content.put(key, String.valueOf(value));
    }

    public void put(String key, String value) {
        content.put(key, value == null ? "" : value);
    }

    public String get(String key) {
        return content.get(key);
    }

    Map<String, String> fields() {
        return content;
    }

    @Override
    public String toString() {
        return content.toString();
    }
}
