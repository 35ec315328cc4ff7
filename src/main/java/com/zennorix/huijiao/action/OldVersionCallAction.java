package com.zennorix.huijiao.action;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;

/**
 * Tells the server of a talk with a user of an old version of the app, which can't tell it
 * itself: who called whom, and the kind of call (1 to a friend, 3 to another user).
 */
public class OldVersionCallAction {
    private int fromUserId;
    private int toUserId;
    private int type;

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void excute() {
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin("submitOldVersionCall.html"), null, false, false,
                new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        LogUtil.i("OldVersionCallAction", "failed: " + response);
                        return true;
                    }
                }, "fromUserId", fromUserId, "toUserId", toUserId, "type", type);
    }
}
