package com.yy.ourtimes.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.yy.androidlib.util.logging.Logger;

/**
 * JSON 转换; a text that cannot be read gives null instead of an exception.
 */
public class JsonUtils {

    private static final String TAG = "JsonUtils";
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            Logger.warn(TAG, "bad json for %s: %s", type.getSimpleName(), json);
            return null;
        }
    }

    public static <T> T fromJson(String json, TypeToken<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type.getType());
        } catch (RuntimeException e) {
            Logger.warn(TAG, "bad json for %s: %s", type, json);
            return null;
        }
    }

    public static <T> T fromJson(JsonElement json, TypeToken<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type.getType());
        } catch (RuntimeException e) {
            Logger.warn(TAG, "bad json for %s: %s", type, json);
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
