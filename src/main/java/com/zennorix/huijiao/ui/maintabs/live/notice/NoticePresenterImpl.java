package com.zennorix.huijiao.ui.maintabs.live.notice;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.hotline.live.interactor.liveresponse.AudioLiveItem;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;
import com.zennorix.network.volley.Request;

import java.util.List;

/**
 * Loads the rooms of the users followed that are live (queryAttentionLivingList.html) and the rooms
 * the user watched lately (queryRecentWatchLivingList.html), both lists under "liveList".
 */
public class NoticePresenterImpl implements NoticePresenter {

    private static final String TAG = "NoticePresenter";

    private INoticeView view;
    private List<AudioLiveItem> attentionCache;

    @Override
    public void attachView(INoticeView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        BiLinNetWork.cancelPendingRequest(TAG);
        view = null;
    }

    @Override
    public void onResumeView() {
        if (view != null && attentionCache != null) {
            view.onLoadAttentionDataByCacheSuccess(attentionCache);
        }
    }

    @Override
    public void onStopView() {
        BiLinNetWork.cancelPendingRequest(TAG);
    }

    @Override
    public void loadAttentionDataByNetwork() {
        BiLinNetWork.post(new StringResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                attentionCache = parse(response);
                if (view != null) {
                    view.onLoadAttentionDataSuccess(attentionCache);
                }
                return true;
            }

            @Override
            public boolean onFail(String response) {
                if (view != null) {
                    view.onLoadAttentionDataFail();
                }
                return true;
            }
        }, ContextUtil.makeUrlAfterLogin("queryAttentionLivingList.html"), null, false, TAG, Request.Priority.NORMAL);
    }

    @Override
    public void loadRecentWatchData() {
        BiLinNetWork.post(new StringResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                if (view != null) {
                    view.onLoadRecentWatchData(parse(response));
                }
                return true;
            }

            @Override
            public boolean onFail(String response) {
                if (view != null) {
                    view.onLoadRecentWatchData(null);
                }
                return true;
            }
        }, ContextUtil.makeUrlAfterLogin("queryRecentWatchLivingList.html"), null, false, TAG, Request.Priority.NORMAL);
    }

    private static List<AudioLiveItem> parse(String response) {
        try {
            return JSON.parseArray(JSON.parseObject(response).getString("liveList"), AudioLiveItem.class);
        } catch (Exception e) {
            return null;
        }
    }
}
