package com.zennorix.huijiao.utils;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.network.loopj.HttpRequestBuilder;

/**
 * Whether the signed-in user has bound a Zhima credit account, as the server says
 * (queryZmxyBindState.html); kept under "ZMXY_BIND_" plus the user id.
 */
public class ZmxyHelper {

    public static void queryBindState() {
        final String userId = UserInfoUtil.getMyUserId();
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("queryZmxyBindState.html"))
                .runOnUiThread(false)
                .setCallback(new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        ContextUtil.setBooleanConfig("ZMXY_BIND_" + userId, response.getBooleanValue("isBind"));
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        return false;
                    }
                })
                .build()
                .execute();
    }
}
