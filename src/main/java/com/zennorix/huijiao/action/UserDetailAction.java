package com.zennorix.huijiao.action;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;

/**
 * Asks the server for a user's detail (queryUserDetail.html); UserDetailParser reads the answer.
 */
public class UserDetailAction {
    private int friendUserId;
    private JsonResponseCallback callBack;

    public void setFriendUserId(int friendUserId) {
        this.friendUserId = friendUserId;
    }

    public void setCallBack(JsonResponseCallback callBack) {
        this.callBack = callBack;
    }

    public void excute() {
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin("queryUserDetail.html"), null, false, false,
                callBack != null ? callBack : new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        return true;
                    }
                }, "friendUserId", friendUserId);
    }
}
