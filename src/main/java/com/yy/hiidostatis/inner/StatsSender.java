package com.yy.hiidostatis.inner;

import com.yy.hiidostatis.inner.util.TaskExecutor;
import com.yy.hiidostatis.inner.util.http.HttpPoster;
import com.yy.hiidostatis.inner.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Posts statistics events to the stats server of a config, on the SDK's thread: each event is one
 * JSON object of its act, the app key and its fields.
 */
public class StatsSender {

    public static void send(final HiidoConfig config, String act, Map<String, String> fields) {
        final JSONObject event = new JSONObject();
        try {
            event.put("act", act);
            event.put("appkey", config.getAppKey());
            for (Map.Entry<String, String> field : fields.entrySet()) {
                event.put(field.getKey(), field.getValue());
            }
        } catch (JSONException e) {
            Logger.e(StatsSender.class, "event %s not sent: %s", act, e);
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!HttpPoster.post(config.getStatsUrl(), event.toString())) {
                    Logger.w(StatsSender.class, "event not delivered: %s", event);
                }
            }
        });
    }
}
