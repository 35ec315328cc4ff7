package com.zennorix.huijiao.dynamic.tab;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zennorix.huijiao.base.BaseFragment;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.dynamic.adapter.DynamicListAdapter;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.observer.DynamicDeleteObsesrvers;
import com.zennorix.huijiao.observer.DynamicSendObserver;
import com.zennorix.huijiao.service.event.OnDynamicResendSucEvent;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.yy.ourtimes.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * A tab of the post square: a list of posts that a pull refreshes and a pull at its end continues.
 * It loads again when a post of the signed-in user reached the server, redraws when a post changed
 * here (a praise, a comment) and drops a post deleted here.
 */
public abstract class DynamicListFragment extends BaseFragment implements DynamicSendObserver.DynamicSendListener,
        DynamicDeleteObsesrvers.DynamicDeleteListener {

    protected DynamicListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView emptyView;

    /** Asks the presenter for the first page, or the next one. */
    protected abstract void loadData(boolean loadMore);

    @Override
    public int getResourceId() {
        return R.layout.hj_fragment_dynamic_list;
    }

    @Override
    public void initView(View view) {
        ListView listView = view.findViewById(R.id.lv_dynamic_list);
        emptyView = view.findViewById(R.id.tv_dynamic_list_empty);
        adapter = new DynamicListAdapter(getActivity());
        addHeader(listView);
        listView.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadData(false);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadData(true);
            }
        });
        DynamicSendObserver.registListener(this);
        DynamicDeleteObsesrvers.registListener(this);
        EventBus2.register(this);
        loadData(false);
    }

    /** A place for views above the posts. */
    protected void addHeader(ListView listView) {
    }

    @Override
    public void unInitView() {
        DynamicSendObserver.unregistListener(this);
        DynamicDeleteObsesrvers.unregistListener(this);
        EventBus2.unregister(this);
    }

    /** Shows a page the presenter answered. */
    protected void showPage(List<Dynamic> list, boolean loadMore, boolean hasMore) {
        if (loadMore) {
            adapter.addData(list);
            refreshLayout.finishLoadMore();
        } else {
            adapter.setData(list);
            refreshLayout.finishRefresh();
        }
        refreshLayout.setNoMoreData(!hasMore);
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    protected void showFail(boolean loadMore, String message) {
        if (loadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        if (StringUtil.isNotEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void onDynamicSendChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDynamicDeleted(int dynamicUserId, long dynamicId, long dynamicCreateOn) {
        adapter.remove(dynamicUserId, dynamicId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicSent(OnDynamicResendSucEvent event) {
        loadData(false);
    }
}
