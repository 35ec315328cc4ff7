/*
 * Shows a list of online users inside a parent fragment and sends each tap either into a live room
 * or to a user's homepage. OnlinePresenter does the loading and answers through OnLineView. The
 * isRefreshing flag is set before each request and decides whether the next result replaces the
 * adapter's list or is appended to it. A refresh, a filter change or scrolling back up to the top
 * sets the flag, while loadMoreData clears it and pages from the last item's timestamp.
 */
package com.zennorix.huijiao.ui.maintabs.bilin;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennelia.baseall.widget.scrollablelayout.ScrollableHelper;
import com.zennorix.huijiao.base.BaseFragment;
import com.zennorix.huijiao.ui.ImageDetailLauncher;
import com.zennorix.huijiao.ui.maintabs.base.BaseModuleView;
import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineAdapter;
import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineUser;
import com.zennorix.huijiao.ui.maintabs.bilin.presenter.OnLineView;
import com.zennorix.huijiao.ui.maintabs.bilin.presenter.OnlinePresenter;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.zennorix.support.CustomLinearLayoutManager;
import com.yy.ourtimes.R;

import java.util.List;

public class OnlineFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, OnLineView {

    private RecyclerView recyclerView;
    private OnlinePresenter presenter;
    private OnlineAdapter adapter;
    /**
     * Starts true so that the first response, requested from initView, replaces the list instead
     * of being appended.
     */
    private boolean isRefreshing = true;

    public static OnlineFragment newInstance() {
        return new OnlineFragment();
    }

    @Override
    public int getResourceId() {
        return R.layout.hm;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        presenter = new OnlinePresenter(this);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        // The adapter passes a live room id when isLive is true and a user id otherwise, so the
        // branch taken must match the flag.
        OnlineAdapter.OnlineUserItemClickListener onItemClickListener = new OnlineAdapter.OnlineUserItemClickListener() {
            @Override
            public void onItemClick(boolean isLive, int id, boolean isHotDynamic) {
                LogUtil.d("OnlineFragment", "onItemClick isLive:" + isLive + ",id:" + id + ";isHotDynamic:" + isHotDynamic);
                if (isLive) {
                    enterLiveRoom(id);
                } else {
                    openUserHomepage(id, isHotDynamic);
                }
            }
        };
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires when the user drags upward and the list can scroll up no further, so the
                // next result is treated as a fresh list rather than a page to append.
                if (dy < 0 && recyclerView != null && !recyclerView.canScrollVertically(-1)) {
                    isRefreshing = true;
                }
            }
        });
        adapter = new OnlineAdapter(onItemClickListener);
        recyclerView.setAdapter(adapter);
        presenter.refreshOnlineData();
    }

    /**
     * Pages by cursor: the timestamp of the last shown user goes to the presenter, and "0" is sent
     * when there is no adapter or the list is empty. Clearing isRefreshing first makes
     * requestOnLineDataSuccess append the answer.
     */
    public void loadMoreData() {
        isRefreshing = false;
        String lastTimestamp = "0";
        if (adapter != null) {
            OnlineUser lastData = adapter.getLastIndexData();
            if (lastData != null) {
                lastTimestamp = lastData.getTimestamp();
            }
        }
        presenter.loadMoreOnlineData(lastTimestamp);
    }

    private void enterLiveRoom(int roomId) {
        ImageDetailLauncher.skip2AudioLiveRoom(getActivity(), roomId, 1, LiveSrcStat.BILIN_TAB);
    }

    private void openUserHomepage(int userId, boolean isHotDynamic) {

        // The click event is reported only for other users, never when the current user taps their
        // own entry.
        if (userId != UserInfoUtil.getMyUserIdInt()) {
            NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.ONLINE_USER_CLICK,
                    new String[]{"" + userId, "1"});
        }

        ImageDetailLauncher.skip2UserHomepage(getActivity(), userId, isHotDynamic ? true : false,
                ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromUnknown.value());
    }

    @Override
    public RecyclerView getScrollableView() {
        return recyclerView;
    }

    @Override
    public void unInitView() {

    }

    /**
     * Example: with offset 40 and maxOffset 200, a list scrolled down is reset to position 0; at
     * offset 200 nothing happens.
     */
    public void processOnScroll(int offset, int maxOffset) {
        // 外层滚动时，若列表不在顶部则将其滚回顶部
        if (offset < maxOffset && recyclerView != null && !ScrollableHelper.isRecyclerViewTop(recyclerView)) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Before initView has created the presenter, both refresh entry points only set the flag.
     */
    public void refreshDataByFilterAction(int filterId, int filterValue) {
        isRefreshing = true;
        if (presenter != null)
            presenter.refreshOnlineData(filterId, filterValue);
    }

    public void refreshData() {
        isRefreshing = true;
        if (presenter != null) {
            presenter.refreshOnlineData();
        }
    }


    @Override
    public void complete() {
        notifyParentLoadFinished();
    }

    /**
     * Does nothing when there is no parent or the parent is not a BaseModuleView.
     */
    private void notifyParentLoadFinished() {
        if (getParentFragment() instanceof BaseModuleView) {
            BaseModuleView baseModuleView = (BaseModuleView) getParentFragment();
            baseModuleView.onLoadFinish();
        }
    }

    @Override
    public void requestOnLineDataSuccess(List<OnlineUser> onlineUsers) {
        // Only the appending path notifies the parent from here; a replacing result does not.
        if (isRefreshing) {
            adapter.setData(onlineUsers);
        } else {
            adapter.addData(onlineUsers);
            notifyParentLoadFinished();
        }
    }
}
