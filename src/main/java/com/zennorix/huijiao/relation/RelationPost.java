package com.zennorix.huijiao.relation;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;

/**
 * Changes of the signed-in user's relations sent to the server (cancelAttention.html).
 */
public class RelationPost {

    /**
     * Stops following a user. On success the caller's onSuccess runs first, then the kept lists
     * and the screens learn the new relation; on failure onFail runs. Both on the main thread.
     */
    public static void cancelAttentionTo(final int userId, final Runnable onSuccess, final Runnable onFail) {
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("cancelAttention.html"))
                .addParams("targetUserId", userId)
                .setCallback(new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                        FriendManager.updateRelationFromCancelAttentionResponse(userId, response.getIntValue("relation"));
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        if (onFail != null) {
                            onFail.run();
                        }
                        return true;
                    }
                })
                .build()
                .execute();
    }
}
