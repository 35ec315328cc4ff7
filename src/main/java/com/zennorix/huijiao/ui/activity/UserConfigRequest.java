package com.zennorix.huijiao.ui.activity;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;

/**
 * The signed-in user's settings kept by the server, one value per key: getUserConfig.do answers
 * {"result":"success","key":..,"value":..}, setUserConfig.do stores a value.
 */
final class UserConfigRequest {

    interface Result {
        void onValue(String value);
    }

    static void get(String key, final Result result) {
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("getUserConfig.do"))
                .addParams("key", key)
                .setCallback(new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        result.onValue(response.getString("value"));
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        result.onValue(null);
                        return true;
                    }
                })
                .build()
                .execute();
    }

    /**
     * Stores the value; result gets it back once the server has it, or null when it failed.
     */
    static void set(String key, final String value, final Result result) {
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("setUserConfig.do"))
                .addParams("key", key, "value", value)
                .setCallback(new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        result.onValue(value);
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        result.onValue(null);
                        return true;
                    }
                })
                .build()
                .execute();
    }
}
