package com.zennorix.huijiao.dynamic.tab.focus;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.dynamic.tab.DynamicPageLoader;

import java.util.List;

/**
 * The posts of the users the signed-in user follows, newest first (queryAttentionDynamicList.html).
 */
public class DynamicFocusPresenterImpl implements DynamicFocusPresenter {

    private final DynamicPageLoader loader = new DynamicPageLoader("queryAttentionDynamicList.html");
    private DynamicFocusView view;

    @Override
    public void attachView(Context context, DynamicFocusView view, Bundle arguments, LifecycleProvider<?> lifecycleProvider) {
        this.view = view;
    }

    @Override
    public void detachView() {
        loader.cancel();
        view = null;
    }

    @Override
    public void loadData(boolean isLoadMore) {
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
}
