package com.zennorix.huijiao.action;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;

/**
 * Gives the signed-in user a tag (addSuperPowerTag.html; Err-617 when they have as many as they may).
 */
public class AddTagAction {
    private int tagId;
    private JsonResponseCallback callBack;

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setCallBack(JsonResponseCallback callBack) {
        this.callBack = callBack;
    }

    public void excute() {
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin("addSuperPowerTag.html"), null, false, false,
                callBack != null ? callBack : new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        return true;
                    }
                }, "tagId", tagId);
    }
}
