package com.zennorix.huijiao.dynamic.detail;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicReaction;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.network.accessor.AccessorFailureInfo;
import com.zennorix.network.accessor.QueryDynamicCommentListAccessor;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A post and its comments: the post as the server has it now (queryDynamicDetail.html; Err-808
 * when it was deleted) and its comments a page at a time, newest first
 * (QueryDynamicCommentListAccessor).
 */
public class DynamicDetailPresenterImpl implements DynamicDetailPresenter {

    private static final String TAG = "DynamicDetailPresenter";
    private DynamicDetailView view;

    @Override
    public void attachView(Context context, DynamicDetailView view, Bundle arguments, LifecycleProvider<?> lifecycleProvider) {
        this.view = view;
    }

    @Override
    public void detachView() {
        BiLinNetWork.cancelPendingRequest(TAG);
        BiLinNetWork.cancelPendingRequest("queryDynamicCommentList");
        view = null;
    }

    /**
     * @param preMomentid 0 for the post and its first page of comments; else the time of the last
     *                    comment shown, for the page after it
     */
    @Override
    public void loadData(final Dynamic dynamic, final long preMomentid) {
        if (preMomentid == 0) {
            loadDynamic(dynamic);
        }
        new QueryDynamicCommentListAccessor().doPost(dynamic.getDynamicUserId(), dynamic.getDynamicId(),
                dynamic.getDynamicCreateOn(), preMomentid, new QueryDynamicCommentListAccessor.AccessorCallback() {
                    @Override
                    public void onSuccess(List<DynamicReaction> commentList, int exhausted, int showForbidHint) {
                        if (view == null) {
                            return;
                        }
                        List<DynamicReaction> list = commentList == null ? new ArrayList<>() : commentList;
                        if (preMomentid == 0) {
                            // Comments written here that the server does not have yet come first.
                            List<DynamicReaction> unsent = DynamicManager.getInstance()
                                    .getUnsentComments(dynamic.getDynamicUserId(), dynamic.getDynamicId());
                            Collections.reverse(unsent);
                            unsent.addAll(list);
                            list = unsent;
                        }
                        view.showComments(list, preMomentid != 0, exhausted != 1);
                    }

                    @Override
                    public void onFail(AccessorFailureInfo failureInfo) {
                        if (view != null) {
                            view.fail(preMomentid != 0, failureInfo == null ? null : failureInfo.errorMsg);
                        }
                    }
                });
    }

    private void loadDynamic(Dynamic dynamic) {
        BiLinNetWork.post(new StringResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                JSONObject json = JsonUtil.toObject(response);
                Dynamic fresh = json == null ? null : json.getObject("Dynamic", Dynamic.class);
                if (view != null && fresh != null) {
                    List<Dynamic> saved = DynamicManager.getInstance().saveDynamics(Collections.singletonList(fresh));
                    view.showDynamic(saved.get(0));
                }
                return true;
            }

            @Override
            public boolean onFail(String response) {
                JSONObject json = JsonUtil.toObject(response);
                if (view != null && json != null && "Err-808".equals(json.getString("result"))) {
                    view.dynamicDeleted(json.getString("errorMsg"));
                }
                return false;
            }
        }, ContextUtil.makeUrlAfterLogin("queryDynamicDetail.html"), null, false, TAG, Request.Priority.NORMAL,
                "dynamicId", dynamic.getDynamicId(), "dynamicUserId", dynamic.getDynamicUserId(),
                "dynamicCreateOn", dynamic.getDynamicCreateOn());
    }
}
