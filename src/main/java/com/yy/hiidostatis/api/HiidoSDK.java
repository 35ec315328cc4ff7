package com.yy.hiidostatis.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.yy.hiidostatis.config.ConfigManager;
import com.yy.hiidostatis.defs.StatisApi;
import com.yy.hiidostatis.inner.StatsSender;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Entry point of the statistics SDK. Events go to the stats server (HiidoConfig) with the uid of
 * the signed-in user, once onLogin has told it.
 */
public class HiidoSDK {

    private static final String TAG = "HiidoSDK";

    private static final HiidoSDK INSTANCE = new HiidoSDK();

    private static final String PREFS_NAME = "hiido_statis";

    private volatile long uid;

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    /**
     * Reports one event of the given action with its content.
     */
    public void reportStatisticContent(String act, StatisContent content) {
        Log.i(TAG, "reportStatisticContent act: " + act + ", content: " + content);
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("uid", String.valueOf(uid));
        fields.putAll(content.fields());
        StatsSender.send(ConfigManager.getConfig(""), act, fields);
    }

    /**
     * A reporter with its own app key; it reports after its init.
     */
    public StatisApi createNewStatisApi() {
        return new StatisApi();
    }

    /**
     * The user signed in: later events carry the uid.
     */
    public void onLogin(long uid) {
        this.uid = uid;
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("uid", String.valueOf(uid));
        StatsSender.send(ConfigManager.getConfig(""), "login", fields);
    }

    /**
     * This install's id: made once and kept.
     */
    public synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String deviceId = prefs.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }
}
