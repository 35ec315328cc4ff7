package com.zennorix.huijiao.dynamic.tab;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a list of posts page by page from a server path that answers "DynamicList", "exhausted"
 * (1: no page after this one) and "lastTimestamp" (the cursor of the next page, sent as
 * "timestamp"; 0 asks for the first page). The posts go through DynamicManager, so every list
 * shows one object per post.
 */
public class DynamicPageLoader {

    public interface Callback {
        /**
         * @param answer the whole answer, for what else the path gives
         */
        void onPage(List<Dynamic> list, boolean loadMore, boolean hasMore, JSONObject answer);

        void onFail(boolean loadMore, String message);
    }

    private final String path;
    private final String tag;
    private long lastTimestamp;
    private boolean loading;

    public DynamicPageLoader(String path) {
        this.path = path;
        this.tag = "DynamicPageLoader" + path + hashCode();
    }

    /**
     * Asks for the first page, or with loadMore the page after the last one; params are extra
     * key, value, ... pairs. A request while one is on its way is let go.
     */
    public void load(final boolean loadMore, final Callback callback, Object... params) {
        if (loading) {
            return;
        }
        loading = true;
        Object[] all = new Object[params.length + 2];
        all[0] = "timestamp";
        all[1] = loadMore ? lastTimestamp : 0;
        System.arraycopy(params, 0, all, 2, params.length);
        BiLinNetWork.post(new StringResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                loading = false;
                JSONObject json = JsonUtil.toObject(response);
                if (json == null || !"success".equals(json.getString("result"))) {
                    callback.onFail(loadMore, json == null ? null : json.getString("errorMsg"));
                    return false;
                }
                JSONArray array = json.getJSONArray("DynamicList");
                List<Dynamic> list = array == null ? new ArrayList<>() : JSON.parseArray(array.toJSONString(), Dynamic.class);
                lastTimestamp = json.getLongValue("lastTimestamp");
                callback.onPage(DynamicManager.getInstance().saveDynamics(list), loadMore, json.getIntValue("exhausted") != 1, json);
                return true;
            }

            @Override
            public boolean onFail(String response) {
                loading = false;
                JSONObject json = JsonUtil.toObject(response);
                callback.onFail(loadMore, json == null ? "当前网络不可用，请检查你的网络设置" : json.getString("errorMsg"));
                return false;
            }
        }, ContextUtil.makeUrlAfterLogin(path), null, false, tag, Request.Priority.NORMAL, all);
    }

    /** Drops the answer of a request on its way. */
    public void cancel() {
        loading = false;
        BiLinNetWork.cancelPendingRequest(tag);
    }
}
