package com.zennorix.huijiao.dynamic.tab.recommend;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.RecommendTopicList;
import com.zennorix.huijiao.dynamic.tab.DynamicPageLoader;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;

import java.util.List;

/**
 * The recommended posts, most praised and commented first (queryRecommendDynamicList.html), and
 * the titles of the topics (the first page of querySelectedTopicList.html).
 */
public class DynamicRecommendPresenterImpl implements DynamicRecommendPresenter {

    private static final String TAG = "DynamicRecommendPresenter";
    private final DynamicPageLoader loader = new DynamicPageLoader("queryRecommendDynamicList.html");
    private DynamicRecommendView view;

    @Override
    public void attachView(Context context, DynamicRecommendView view, Bundle arguments, LifecycleProvider<?> lifecycleProvider) {
        this.view = view;
    }

    @Override
    public void detachView() {
        loader.cancel();
        BiLinNetWork.cancelPendingRequest(TAG);
        view = null;
    }

    @Override
    public void getDynamicRecommend(boolean isLoadMore) {
        loader.load(isLoadMore, new DynamicPageLoader.Callback() {
            @Override
            public void onPage(List<Dynamic> list, boolean loadMore, boolean hasMore, JSONObject answer) {
                if (view != null) {
                    view.updateData(list, hasMore);
                }
            }

            @Override
            public void onFail(boolean loadMore, String message) {
                if (view != null) {
                    view.fail(loadMore, message);
                }
            }
        });
    }

    @Override
    public void getDynamicTopicTitleList() {
        BiLinNetWork.post(new StringResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                RecommendTopicList topics = JsonUtil.toObject(response, RecommendTopicList.class);
                if (view != null && topics != null && topics.getDynamicTopics() != null) {
                    view.updateTopicTitles(topics.getDynamicTopics());
                }
                return true;
            }

            @Override
            public boolean onFail(String response) {
                return false;
            }
        }, ContextUtil.makeUrlAfterLogin("querySelectedTopicList.html"), null, false, TAG, Request.Priority.NORMAL,
                "userId", UserInfoUtil.getMyUserId(), "timestamp", 0);
    }
}
