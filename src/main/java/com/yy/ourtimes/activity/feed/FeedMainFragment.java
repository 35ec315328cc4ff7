/*
 * Home feed that builds one list from four requests started in refreshData: the banner list,
 * pinned shows (operation 1), top shows (operation 2) and the featured feeds. Each success
 * callback stores its own list and calls handleLiveShows, which rebuilds the adapter data from all
 * three feed lists in the order pinned, featured, then top. It also marks the section heads with
 * hats. The requests may answer in any order, so the list is rebuilt on each arrival. Stopped
 * shows named in liveShowIds are removed from both the adapter and the stored lists, so a later
 * rebuild does not bring them back.
 */
package com.yy.ourtimes.activity.feed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privonix.platform.FP;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.main.BaseMainFragment;
import com.yy.ourtimes.activity.main.MainActivity;
import com.yy.ourtimes.adapter.decoration.FeedItemDecoration;
import com.yy.ourtimes.adapter.feed.FeedAdapter;
import com.yy.ourtimes.adapter.feed.FeedLayoutManager;
import com.yy.ourtimes.entity.feed.DynamicItem;
import com.yy.ourtimes.entity.feed.FeedItem;
import com.yy.ourtimes.entity.banner.Banner;
import com.yy.ourtimes.model.cache.CacheModel;
import com.yy.ourtimes.model.callback.FeedCallback;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.statistics.FeedStats;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.LoadingAnimator;
import com.yy.ourtimes.widget.refreshlayout.SwipeRefreshLayoutEx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedMainFragment extends BaseMainFragment implements FeedCallback.ElegantQueryFeeds, FeedCallback.GetBannerList,
        FeedCallback.GetDynamicData, FeedCallback.TopOperationList, UserInfoCallback.CancelFollowSomeBody, UserInfoCallback.FollowSomeBody {
    public static final String TAG = "FeedMainFragment";
    private SwipeRefreshLayoutEx refreshLayout;
    private RecyclerView recyclerView;
    private FeedAdapter adapter;
    /**
     * Banner with area 1, kept so handleLiveShows can put it back after setData replaces the list.
     */
    private Banner banner;
    @InjectBean
    private CacheModel feedRequester;

    /**
     * Shows from top operation 2; they are inserted before the first item of type 10 or 6.
     */
    private List<FeedItem> topFeeds = new ArrayList<>();
    private List<FeedItem> elegantFeeds = new ArrayList<>();
    /**
     * Shows from top operation 1; they always head the merged list.
     */
    private List<FeedItem> pinnedFeeds = new ArrayList<>();

    /**
     * Lets the first hidden state that arrives before the feed is ever shown skip the hide
     * statistic.
     */
    private boolean firstShow = true;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hands this fragment to the host when the host is a MainActivity.
        if (context instanceof MainActivity) {
            ((MainActivity) context).setFeedFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.layout_view_animator_feed, container, false);
        loadingAnimator = v.findViewById(R.id.la_feed);
        refreshLayout = v.findViewById(R.id.srl_feed_list);
        refreshLayout.setCallBack(new FeedMainRefreshListener(this));
        adapter = new FeedAdapter(getActivity(), LiveStatHelper.WatchLiveFrom.HOME_FOLLOW);
        recyclerView = v.findViewById(R.id.recyclerView_feed);
        recyclerView.setLayoutManager(new FeedLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new FeedItemDecoration(getContext()));

        recyclerView.setAdapter(adapter);
        // Requests are started before the loading state is shown; content or failure replaces it
        // when the callbacks come in.
        refreshData();
        showLoadingState();
        return v;

    }


    @Override
    protected void refreshData() {
        // Banner type 0 is the only type that onGetBannerListSuc handles.
        feedRequester.queryBannerList(0);//获取轮播图
        // The operation type chooses the list: 1 fills pinnedFeeds and 2 fills topFeeds in
        // onTopOperationSuc. hashCode tags the requests as this fragment's own.
        feedRequester.queryTopOperation(1, hashCode());//置顶直播
        feedRequester.queryTopOperation(2, hashCode());//置换
        feedRequester.queryElegantFeeds();
    }

    @Override
    protected void applyLiveShows() {

        // liveShowIds holds the ids of shows that have ended. Each id is removed from the adapter
        // and from each stored list, one match per list, so the next rebuild does not show them
        // again.
        if (adapter == null || FP.empty(liveShowIds)) {
            return;
        }
        adapter.removeLiveShows(liveShowIds);
        if (!FP.empty(pinnedFeeds)) {
            for (String lid : liveShowIds) {
                for (Iterator<FeedItem> iterator = pinnedFeeds.iterator();
                     iterator.hasNext(); ) {
                    FeedItem feed = iterator.next();
                    if (StringUtils2.isEqual(feed.lid, lid)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        if (!FP.empty(topFeeds)) {
            for (String lid : liveShowIds) {
                for (Iterator<FeedItem> iterator = topFeeds.iterator();
                     iterator.hasNext(); ) {
                    FeedItem feed = iterator.next();
                    if (StringUtils2.isEqual(feed.lid, lid)) {
                        iterator.remove();
                        break;
                    }
                }

            }
        }
        if (!FP.empty(elegantFeeds)) {
            for (String lid : liveShowIds) {
                for (Iterator<FeedItem> iterator = elegantFeeds.iterator();
                     iterator.hasNext(); ) {
                    FeedItem feed = iterator.next();
                    if (StringUtils2.isEqual(feed.lid, lid)) {
                        iterator.remove();
                        break;
                    }
                }

            }
        }
        // Cleared so the same ids are not applied twice.
        liveShowIds.clear();
        // When fewer than 6 items remain, the feed is loaded again to fill the screen.
        if (adapter.getItems() != null && adapter.getItems().size() < 6) {
            refreshData();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (adapter != null) {
            adapter.onHostPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.onHostResume();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Visible and hidden states send show and hide statistics and resume or pause the
        // adapter's items.
        if (menuVisible) {
            FeedStats.onFeedShow();
            if (adapter != null) {
                adapter.onHostResume();
            }
        } else {

            if (firstShow) {
                firstShow = false;
            } else {
                FeedStats.onFeedHide();
            }

            if (adapter != null) {
                adapter.onHostPause();
            }
        }
    }

    public void scrollToTop() {
        // canScrollVertically with -1 is true only when the list is not already at the top.
        if (recyclerView != null && ViewCompat.canScrollVertically(recyclerView, -1)) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public List<FeedItem> getLiveShows() {
        return null == adapter ? null : adapter.getLiveShows();
    }

    /**
     * Stops both spinners. A failure shows the fail page only when nothing is on screen, so data
     * already shown is kept.
     */
    private void onRefreshDone(boolean result) {
        if (null != refreshLayout) {
            refreshLayout.completeRefresh();
            refreshLayout.completeLoadMore();
        }
        if (result) {
            showContentState();
        } else {
            checkEmptyOnFail();
        }
    }

    /**
     * Rebuilds the list as pinned, then featured shows not already pinned (matched by lid), then
     * top shows. The inner loop breaks right after removing from elegantFeeds, so iterating over a
     * list just changed never continues.
     */
    private void handleLiveShows() {
        if (adapter != null) {
            List<FeedItem> datas = new ArrayList<>();
            if (!FP.empty(pinnedFeeds)) {
                datas.addAll(pinnedFeeds);
            }
            if (!FP.empty(elegantFeeds)) {
                for (FeedItem pinnedFeedItem : datas) {
                    for (FeedItem eleFeedItem : elegantFeeds) {
                        if (StringUtils2.isEqual(pinnedFeedItem.lid, eleFeedItem.lid)) {
                            elegantFeeds.remove(eleFeedItem);
                            break;
                        }
                    }

                }
                datas.addAll(elegantFeeds);
            }
            // A top show already in the list stays where it is if its type is 14, 5 or 4, and its
            // top copy is dropped. Otherwise the existing item is removed so the show moves to the
            // top-show slot.
            if (!FP.empty(topFeeds)) {
                for (Iterator<FeedItem> iterator = datas.iterator(); iterator.hasNext(); ) {
                    FeedItem itemRemove = iterator.next();
                    if (topFeeds.contains(itemRemove)) {
                        if (itemRemove.lsType == 14 || itemRemove.lsType == 5 || itemRemove.lsType == 4) {
                            topFeeds.remove(itemRemove);
                        } else {
                            iterator.remove();
                        }

                    }

                }
                //插入到第一个类型为10或6的条目之前，没有则加到末尾
                int i = -1;
                for (int j = 0; j < datas.size(); j++) {
                    if (datas.get(j).lsType == 10 || datas.get(j).lsType == 6) {
                        i = j;
                        break;
                    }
                }

                // Example: for [A type 5, B type 10, C type 6] and top [T], the first type 10 or 6
                // is at index 1, giving [A, T, B, C]. With no such item, T is added at the end.
                if (i == -1) {
                    datas.addAll(topFeeds);
                } else {
                    datas.addAll(i, topFeeds);
                }


            }

            adapter.setData(datas);
            // setData replaces the list, so the stored area-1 banner is set again after it.
            if (banner != null) {
                adapter.setBanner(banner);
            }
            applyHats(datas);
        }
    }

    /**
     * 给第一个类型为6、12或15的条目和第一个类型为10的条目加上hat
     */
    private void applyHats(List<FeedItem> data) {

        if (data != null) {
            for (FeedItem feedItem : data) {
                feedItem.hasHat = false;
            }

            for (int j = 0; j < data.size(); j++) {
                FeedItem feedItem2 = data.get(j);
                if (feedItem2.lsType == 6 || feedItem2.lsType == 12 || feedItem2.lsType == 15) {
                    feedItem2.hasHat = true;
                    break;
                }
            }
            for (int j = 0; j < data.size(); j++) {
                FeedItem feedItem2 = data.get(j);
                if (feedItem2.lsType == 10) {
                    feedItem2.hasHat = true;
                    break;
                }
            }
        }
    }

    //失败时候，如果无数据才显示失败页面
    private void checkEmptyOnFail() {
        if (adapter != null && adapter.getItemCount() == 0) {
            showFailState();
        }
    }

    //成功时候，如果无数据才显示空页面
    private void checkEmptyOnSuccess() {
        if (adapter != null && adapter.getItemCount() == 0) {
            showEmptyState();
        }
    }

    @Override
    public void onElegantQueryFeedSuccess(List<FeedItem> feeds) {
        onRefreshDone(true);
        this.elegantFeeds = feeds;
        handleLiveShows();
        checkEmptyOnSuccess();
    }

    @Override
    public void onElegantQueryFeedFail(int resCode, String errMsg) {
        onRefreshDone(false);
        ToastUtils.show(getContext(), errMsg);
    }

    @Override
    public void onGetBannerListSuc(List<Banner> result, int type) {
        // Only banner type 0 is handled, the type refreshData asks for. Area 0 banners are
        // collected up to 5 for the carousel. An area 1 banner becomes the single banner, and the
        // last one in the list wins.
        if (type == 0) {
            onRefreshDone(true);

            if (adapter != null) {
                // Old banners are cleared first, so an empty result leaves no banners at all.
                adapter.clearBanners();
                if (!FP.empty(result)) {
                    List<Banner> banners = new ArrayList<>();
                    for (Banner banner : result) {
                        if (banner.getGzArea() == 0) {
                            if (banners.size() < 5) {
                                banners.add(banner);
                            }
                        } else if (banner.getGzArea() == 1) {
                            this.banner = banner;
                            adapter.setBanner(banner);
                        }
                    }
                    if (!FP.empty(banners)) {
                        adapter.setBanners(banners);
                    }
                }
            }
            checkEmptyOnSuccess();
        }
    }

    @Override
    public void onGetBannerListFail(int resCode, String errMsg) {
        onRefreshDone(false);
        ToastUtils.show(getContext(), errMsg);
    }

    @Override
    public void onGetDynamicDataSuc(List<DynamicItem> result, int reqId) {
        // Ignores responses to dynamic-data requests that this fragment did not send.
        if (hashCode() != reqId) {
            return;
        }
        if (adapter != null) {
            adapter.setDynamicData(result);
        }
    }

    @Override
    public void onGetDynamicDataFail(int resCode, String errMsg) {

    }

    @Override
    public void followSomeBodySuccess(long uid, int reqId) {
        if (adapter != null) {
            adapter.onFollowed(uid);
        }
    }

    @Override
    public void followSomeBodyFailed(long uid, String errMsg, int resCode, int reqId) {
    }


    /**
     * The adapter updates the unfollowed user's items. The first featured item of type 5 or 4 from
     * that user is also dropped from elegantFeeds, so the next rebuild leaves it out.
     */
    @Override
    public void cancelFollowSomeBodySuccess(long uid, int reqId) {
        if (adapter != null) {
            adapter.onUnfollowed(uid);
            if (!FP.empty(elegantFeeds)) {
                FeedItem removeItem = null;
                for (Iterator<FeedItem> it = elegantFeeds.iterator(); it.hasNext(); ) {
                    removeItem = it.next();
                    if (removeItem.uid == uid && (removeItem.lsType == 5 || removeItem.lsType == 4)) {
                        it.remove();
                        break;
                    }
                }
            }
        }

    }

    @Override
    public void cancelFollowSomeBodyFailed(long uid, int reqId, String errMsg, int resCode) {

    }

    @Override
    public void onTopOperationSuc(List<FeedItem> feedItems, int reqId, int operationType) {
        // Answers are accepted only for this fragment's own requests. Operation 2 fills topFeeds
        // and 1 fills pinnedFeeds, and each starts a full rebuild.
        if (reqId == hashCode()) {
            if (operationType == 2) {
                this.topFeeds = feedItems;

                handleLiveShows();
            } else if (operationType == 1) {
                this.pinnedFeeds = feedItems;

                handleLiveShows();
            }
        }
    }

    @Override
    public void onTopOperationFail(int resCode, String errMsg, int reqId) {
        // A failed top-operation request shows the fail page only if the feed is still empty.
        if (reqId == hashCode()) {
            onRefreshDone(false);
        }
    }
}
