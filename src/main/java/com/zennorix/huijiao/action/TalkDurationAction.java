package com.zennorix.huijiao.action;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;

/**
 * Tells the server how long (ms) a talk with a user of an old version of the app lasted.
 */
public class TalkDurationAction {
    private long timeLength;

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
    }

    public void excute() {
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin("reportTalkDuration.html"), null, false, false,
                new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        LogUtil.i("TalkDurationAction", "failed: " + response);
                        return true;
                    }
                }, "timeLength", timeLength);
    }
}
