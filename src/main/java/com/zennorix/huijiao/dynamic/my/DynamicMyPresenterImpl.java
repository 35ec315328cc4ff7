package com.zennorix.huijiao.dynamic.my;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicUser;
import com.zennorix.huijiao.dynamic.tab.DynamicPageLoader;
import com.zennorix.huijiao.utils.UserInfoUtil;

import java.util.List;

/**
 * The posts of one user, newest first (queryUserDynamicList.html, targetUserId), with the user as
 * the server describes them ("DynamicUser": their name and number of posts).
 */
public class DynamicMyPresenterImpl implements DynamicMyPresenter {

    private final DynamicPageLoader loader = new DynamicPageLoader("queryUserDynamicList.html");
    private DynamicMyView view;

    @Override
    public void attachView(Context context, DynamicMyView view, Bundle arguments, LifecycleProvider<?> lifecycleProvider) {
        this.view = view;
    }

    @Override
    public void detachView() {
        loader.cancel();
        view = null;
    }

    /**
     * @param needLoadData false leaves the list as it is
     * @param needRefresh  1 loads the first page, anything else the next one
     */
    @Override
    public void loadData(boolean needLoadData, int needRefresh, final long userId) {
        if (!needLoadData) {
            return;
        }
        loader.load(needRefresh != 1, new DynamicPageLoader.Callback() {
            @Override
            public void onPage(List<Dynamic> list, boolean loadMore, boolean hasMore, JSONObject answer) {
                if (view == null) {
                    return;
                }
                DynamicUser user = answer.getObject("DynamicUser", DynamicUser.class);
                boolean mine = userId == UserInfoUtil.getMyUserIdInt();
                if (user != null) {
                    view.setTitle(mine ? "我的动态" : user.getNickname() + "的动态");
                    view.checkIfShowGuideRules(mine ? user.getDynamicNum() : -1);
                }
                view.updateData(list, !hasMore, user);
                view.updateRefreshLayout(hasMore);
            }

            @Override
            public void onFail(boolean loadMore, String message) {
                if (view != null) {
                    view.fail(loadMore);
                }
            }
        }, "targetUserId", userId);
    }
}
