package com.yy.ourtimes.pay;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * What the pay screens keep between starts, so they can show it before the server answers: each
 * value as JSON under a key (by default its class name).
 */
public class LocalDataCache {

    private static final String PREFS = "pay_local_data";
    private static final Gson GSON = new Gson();

    private LocalDataCache() {
    }

    public static <T> T load(Context context, Class<T> type) {
        return get(context, TypeToken.get(type), type.getName());
    }

    /** The value kept under key, or null when there is none (or it can't be read). */
    public static <T> T get(Context context, TypeToken<T> type, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
