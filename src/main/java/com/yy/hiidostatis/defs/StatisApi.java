package com.yy.hiidostatis.defs;

import android.content.Context;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisConfig;
import com.yy.hiidostatis.config.ConfigManager;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.hiidostatis.inner.HiidoConfig;
import com.yy.hiidostatis.inner.StatsSender;
import com.yy.hiidostatis.inner.util.log.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A reporter of its own app key (StatisConfig): app starts and runs, the success or failure of an
 * action, and counted events. Nothing is reported before init.
 */
public class StatisApi {

    private StatisConfig statisConfig;
    private HiidoConfig hiidoConfig;
    private String deviceId = "";

    public void init(Context context, StatisConfig config) {
        statisConfig = config;
        hiidoConfig = ConfigManager.getConfig(config.getAppkey());
        deviceId = HiidoSDK.instance().getDeviceId(context);
    }

    /**
     * The app was started (installed or opened).
     */
    public void reportDo(long uid) {
        send("do", uid, new LinkedHashMap<String, String>());
    }

    /**
     * The app is running.
     */
    public void reportRun(long uid) {
        send("run", uid, new LinkedHashMap<String, String>());
    }

    public void reportSuccess(long uid, String actId, String type, long duration, String moreInfo) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("actId", actId);
        fields.put("type", type);
        fields.put("duration", String.valueOf(duration));
        fields.put("moreinfo", moreInfo);
        send("success", uid, fields);
    }

    public void reportFailure(long uid, String actId, String type, String failCode, String failMsg, String moreInfo) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("actId", actId);
        fields.put("type", type);
        fields.put("failCode", failCode);
        fields.put("failMsg", failMsg);
        fields.put("moreinfo", moreInfo);
        send("failure", uid, fields);
    }

    public void reportTimesEvent(long uid, String eventId, String label, Property property) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("eventId", eventId);
        fields.put("label", label);
        if (property != null) {
            fields.putAll(property.getValues());
        }
        send("event", uid, fields);
    }

    private void send(String act, long uid, Map<String, String> fields) {
        if (statisConfig == null) {
            Logger.w(this, "%s not reported: not initialised", act);
            return;
        }
        Map<String, String> all = new LinkedHashMap<String, String>();
        all.put("appId", statisConfig.getAppId());
        all.put("from", statisConfig.getFrom());
        all.put("ver", statisConfig.getVer());
        all.put("uid", String.valueOf(uid));
        all.put("deviceId", deviceId);
        all.putAll(fields);
        StatsSender.send(hiidoConfig, act, all);
    }
}
