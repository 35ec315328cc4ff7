package com.zennorix.huijiao.networkold;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.network.loopj.callback.ResponseCallback;

/**
 * A callback that gets the answer as a JSON object. A failure hands on the server's error object,
 * or null when no answer came.
 */
public abstract class JsonResponseCallback extends ResponseCallback<JSONObject> {

    public JsonResponseCallback() {
        super(JSONObject.class);
    }

    @Override
    public abstract boolean onSuccess(JSONObject response);

    public abstract boolean onFail(JSONObject response);

    @Override
    protected boolean onFail(String error) {
        return onFail(JsonUtil.toObject(error));
    }
}
