package com.zennorix.huijiao.chat;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * Tells the server that users talked with each other (who, with whom, the kind of talk and how
 * long, in seconds); talks shorter than reportThreshold seconds are not told.
 */
public class ChatReporter {

    public static long reportThreshold = 30;

    /**
     * Sends key, value, ... pairs (userId, interactUserIds, type, durations) to the server.
     */
    public static void report(Object... keyValues) {
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin("reportChatInteract.html"), null, false, false,
                new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        LogUtil.i("ChatReporter", "report failed: " + response);
                        return true;
                    }
                }, keyValues);
    }
}
