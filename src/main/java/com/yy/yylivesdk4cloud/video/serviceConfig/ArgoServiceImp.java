package com.yy.yylivesdk4cloud.video.serviceConfig;

import android.content.Context;

import com.yy.yylivesdk4cloud.ThunderDeviceInfo;
import com.yy.yylivesdk4cloud.helper.ThunderLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The remote config service of the live SDK: it keeps the profile (app, scene, uid, channel,
 * device) the configs are asked for with. The config server itself is not reachable here, so a
 * query finds nothing and the built-in settings stay in force.
 */
public class ArgoServiceImp {

    private static final String TAG = "ArgoServiceImp";

    private final Map<String, String> mProfile = new HashMap<>();
    private boolean mRunning = true;
    private int mQueries = 0;

    public ArgoServiceImp(Context context, ThunderDeviceInfo deviceInfo, long appId, long sceneId) {
        mProfile.put("app_id", String.valueOf(appId));
        mProfile.put("scene_id", String.valueOf(sceneId));
        mProfile.put("model", deviceInfo.model);
        mProfile.put("os_version", deviceInfo.osVersion);
    }

    public synchronized void setProfileParam(String key, String value) {
        mProfile.put(key, value);
    }

    public synchronized void queryConfigs() {
        if (!mRunning) {
            return;
        }
        mQueries++;
        ThunderLog.info(TAG, "query %d with profile %s: no config server", mQueries, mProfile);
    }

    public synchronized void fini() {
        mRunning = false;
    }
}
