package com.zennorix.huijiao.dynamic.tab.focus;

import android.os.Bundle;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.dynamic.tab.DynamicListFragment;

import java.util.List;

/**
 * The tab of the posts of the users followed.
 */
public class DynamicFocusFragment extends DynamicListFragment implements DynamicFocusView {

    private final DynamicFocusPresenter presenter = new DynamicFocusPresenterImpl();
    private boolean loadingMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(getContext(), this, getArguments(), this);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void loadData(boolean loadMore) {
        loadingMore = loadMore;
        presenter.loadData(loadMore);
    }

    @Override
    public void updateData(List<Dynamic> list, boolean isHasMore) {
        showPage(list, loadingMore, isHasMore);
    }

    @Override
    public void fail(boolean isLoadMore, String message) {
        showFail(isLoadMore, message);
    }
}
