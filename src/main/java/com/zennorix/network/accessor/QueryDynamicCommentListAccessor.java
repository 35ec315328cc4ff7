/*
 * Posts a request for one dynamic's comment list and turns the JSON reply into DynamicReaction
 * objects for a caller-supplied callback. doPost sends the dynamic id, its owner, its creation
 * time and a timestamp, attaching a handler that wraps the callback. On success the handler reads
 * result, CommentList, exhausted and showForbidHint. On failure it reads result and errorMsg into
 * an AccessorFailureInfo.
 */
package com.zennorix.network.accessor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.DynamicReaction;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;

import java.util.List;

/**
 * 查询一个动态的评论列表
 */
public class QueryDynamicCommentListAccessor {
    class CommentListResponseHandler extends StringResponseCallback {
        private AccessorCallback callback;

        CommentListResponseHandler(AccessorCallback callback) {
            super();
            this.callback = callback;
        }

        @Override
        public boolean onSuccess(final String response) {
            List<DynamicReaction> list = null;
            // These defaults survive when result is not "success" or parsing throws. The callback
            // then still receives onSuccess with a null list and zeros, so callers must accept a
            // null list.
            int exhausted = 0, showForbidHint = 0;
            try {
                JSONObject responseJson = JSON.parseObject(response);
                String result = responseJson.getString("result");
                if ("success".equals(result)) {
                    // The array is re-serialised and parsed into the bean type; if CommentList is
                    // absent the chained call throws and execution lands in the catch with list
                    // still null.
                    list = JSON.parseArray(responseJson.getJSONArray("CommentList").toJSONString(), DynamicReaction.class);
                    exhausted = responseJson.getIntValue("exhausted");
                    showForbidHint = responseJson.getIntValue("showForbidHint");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("QueryDynamicCommentListAccessor", ":" + e);
            }
            if (callback != null) {
                callback.onSuccess(list, exhausted, showForbidHint);
            }
            return true;
        }

        @Override
        public boolean onFail(final String errorCode) {
            try {
                AccessorFailureInfo failureInfo = null;
                // A failure string that is not JSON makes this throw, so the callback receives
                // either a filled AccessorFailureInfo or null, never both.
                JSONObject responseJson = JSON.parseObject(errorCode);
                failureInfo = new AccessorFailureInfo();
                failureInfo.result = responseJson.getString("result");
                failureInfo.errorMsg = responseJson.getString("errorMsg");
                if (callback != null) {
                    callback.onFail(failureInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("QueryDynamicCommentListAccessor", ":" + e);
                if (callback != null) {
                    callback.onFail(null);
                }
            }

            return false;
        }
    }

    /**
     * Built once, when the accessor instance is created.
     */
    private String url = ContextUtil.makeUrlAfterLogin("queryDynamicCommentList.html");

    public void doPost(int si, long dynamicId,
                       long ctime, long currentTime,
                       AccessorCallback callback) {
        BiLinNetWork mHttpApi = new BiLinNetWork();
        CommentListResponseHandler handler = new CommentListResponseHandler(callback);

        // Parameters follow as alternating name/value pairs; the si argument is sent under the
        // name dynamicUserId.
        mHttpApi.post(handler, url, null, false, "queryDynamicCommentList", Request.Priority.NORMAL,
                "dynamicId", dynamicId,
                "dynamicUserId", si,
                "dynamicCreateOn", ctime,
                "timestamp", currentTime);
    }

    public interface AccessorCallback {
        void onSuccess(List<DynamicReaction> commentList, int exhausted, int showForbidHint);

        void onFail(AccessorFailureInfo failureInfo);
    }

}
