package com.zennorix.huijiao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennorix.huijiao.BLHJApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings that the server may change, kept in the preferences "config_prefs". A key
 * never set reads its default: the posts' voice may be 3 to 60 seconds long.
 */
public class ConfigPrefs {

    private static final ConfigPrefs instance = new ConfigPrefs();
    private static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("DYNAMIC_VOICE_RECORD_TIME_MIN", 3);
        DEFAULTS.put("DYNAMIC_VOICE_RECORD_TIME_MAX", 60);
        // the magic effect chosen last in a room's video preview; -1 for none yet
        DEFAULTS.put("emoticons_effect_id", -1);
    }

    public static ConfigPrefs getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return BLHJApplication.app.getSharedPreferences("config_prefs", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        Object def = DEFAULTS.get(key);
        return prefs().getInt(key, def instanceof Integer ? (Integer) def : 0);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
