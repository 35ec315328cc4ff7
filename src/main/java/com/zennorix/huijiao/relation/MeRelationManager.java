package com.zennorix.huijiao.relation;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.RelationResponse;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;

/**
 * The signed-in user's relation operations whose answer tells the new relation.
 */
public class MeRelationManager {

    private static final MeRelationManager instance = new MeRelationManager();

    public interface OperaListener {
        void onSuccess(RelationResponse responseResult);

        void onFail();
    }

    public static MeRelationManager getInstance() {
        return instance;
    }

    /**
     * Stops following a user (cancelAttention.html); the listener gets the user and the relation
     * the server now holds, on the main thread.
     */
    public void cancelAttention(final int userId, final OperaListener listener) {
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("cancelAttention.html"))
                .addParams("targetUserId", userId)
                .setCallback(new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        RelationResponse result = new RelationResponse();
                        result.setUserId(response.containsKey("userId") ? response.getIntValue("userId") : userId);
                        result.relation = response.getIntValue("relation");
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        if (listener != null) {
                            listener.onFail();
                        }
                        return true;
                    }
                })
                .build()
                .execute();
    }
}
