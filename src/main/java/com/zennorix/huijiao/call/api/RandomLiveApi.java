package com.zennorix.huijiao.call.api;

import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;

/**
 * The live rooms offered to a random call's user who waits too long.
 */
public class RandomLiveApi {

    /**
     * Asks the server for one live room to go to: the answer holds hotlineLiveId (the room) and
     * userId (its host).
     */
    public static void getRandomLiveId(StringResponseCallback callback) {
        BiLinNetWork.post(callback, ContextUtil.makeUrlAfterLogin("getRandomHotlineLive.do"), null, false,
                "RandomLiveApi", Request.Priority.NORMAL, "userId", UserInfoUtil.getMyUserId());
    }
}
