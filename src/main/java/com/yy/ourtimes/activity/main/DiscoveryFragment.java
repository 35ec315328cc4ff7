/*
 * Drives the discovery tab, a two-column feed built from five separate requests (banners, topic
 * list, topic live shows, top operation items and a general find-all list). Each success callback
 * stores its part and, for the three feed lists, calls mergeLists, which rebuilds the adapter's
 * items in a fixed order and drops repeated lids. The loading, content, fail and empty views
 * follow the callbacks through finishRefresh and the adapter's data count. The first load waits
 * until the tab becomes visible. While a theme is active and the fragment is resumed,
 * refreshRunnable is kept posted one minute ahead on the main-thread handler.
 */
package com.yy.ourtimes.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privonix.platform.FP;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.adapter.decoration.SpaceItemDecoration;
import com.yy.ourtimes.adapter.discovery.DiscoveryAdapter;
import com.yy.ourtimes.adapter.discovery.SpanLayoutManager;
import com.yy.ourtimes.entity.TopicInfo;
import com.yy.ourtimes.entity.feed.DynamicItem;
import com.yy.ourtimes.entity.feed.FeedItem;
import com.yy.ourtimes.entity.banner.Banner;
import com.yy.ourtimes.model.SearchModel;
import com.yy.ourtimes.model.callback.FeedCallback;
import com.yy.ourtimes.model.callback.NoticeCallback;
import com.yy.ourtimes.model.callback.SearchCallback;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.model.feed.CacheModel;
import com.yy.ourtimes.statistics.DiscoveryStats;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.LoadingAnimator;
import com.yy.ourtimes.widget.refreshlayout.SwipeRefreshLayoutEx;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DiscoveryFragment extends BaseMainFragment
        implements FeedCallback.GetBannerList,
        FeedCallback.GetDynamicData,
        FeedCallback.TopOperationList,
        SearchCallback.FindAll,
        SearchCallback.GetTopicList,
        SearchCallback.GetTopicLivings,
        NoticeCallback.ThemeStatus,
        UserInfoCallback.FollowSomeBody,
        UserInfoCallback.CancelFollowSomeBody {

    /* Static */

    public static final String TAG14 = "DiscoveryFragment";
    private static final int DEFAULT_TYPE = 4;

    /**
     * One minute in milliseconds; the delay before refreshRunnable runs while a theme is active.
     */
    private static final long REFRESH_DELAY_MS = 60000L;

    /* Fields */

    private RecyclerView recyclerView;
    private SwipeRefreshLayoutEx refreshLayout;
    private DiscoveryAdapter adapter;
    private View rootView;
    /**
     * Set each time the recycler view is built and cleared after the first visible load, so each
     * new view loads exactly once when shown.
     */
    private boolean needsInitialLoad;
    private boolean themeActive;
    private TopicInfo themeTopic;

    @InjectBean
    SearchModel liveModel;
    @InjectBean
    private CacheModel feedModel;
    // Used to merge list
    private List<FeedItem> topItems = new ArrayList<>();
    /**
     * Each callback replaces its list wholesale, and mergeLists reads all three, so every arrival
     * remerges with whatever the other two currently hold.
     */
    private List<FeedItem> topicLivings = new ArrayList<>();
    private List<FeedItem> findAllResults = new ArrayList<>();

    /**
     * Bound to the main looper, so refreshRunnable always runs on the UI thread.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());
    Runnable refreshRunnable = new RefreshTask(this);


    /* Lifecycle */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MainActivity) {
            ((MainActivity) context).setDiscoveryFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.layout_view_animator_discover, container, false);

        loadingAnimator = rootView.findViewById(R.id.la_discover);

        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recyclerView_feed_discover);
        // The second argument gives the feed its two columns.
        SpanLayoutManager layoutManager = new SpanLayoutManager(getContext(), 2);
        adapter = new DiscoveryAdapter(getActivity(), layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getContext()));
        recyclerView.setAdapter(adapter);

        refreshLayout = rootView.findViewById(R.id.srl_photos);
        refreshLayout.setCallBack(new RefreshCallback(this));
        needsInitialLoad = true;
    }

    @Override
    protected void refreshData() {
        // The five requests finish independently; each success callback calls finishRefresh(true),
        // so the first success already switches to the content view.
        feedModel.getBannerList(1);
        liveModel.getTopicList(4);
        liveModel.getTopicLivings(3);
        // The instance hash code acts as a request id; onTopOperationSuc and onTopOperationFail
        // ignore results carrying any other value.
        feedModel.getTopOperationList(3, hashCode());
        liveModel.findAll();
    }

    @Override
    protected void applyLiveShows() {
        if (adapter != null) {
            // Clearing after removal lets a later handleLiveShows call find the list empty and
            // stop the timer.
            adapter.removeLiveShows(liveShowIds);
            liveShowIds.clear();
            // Example: if 5 live items remain, 5 < 6, so the whole feed is requested again.
            if(adapter.getLiveItems() != null &&  adapter.getLiveItems().size() < MIN_CONTENT_COUNT) {
                refreshData();
            }
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            refreshOnFirstShow();
            if (adapter != null) {
                adapter.onFragmentResume();
            }
            DiscoveryStats.onPageShow();
        } else {
            if (adapter != null) {
                adapter.onFragmentPause();
            }
            // The first hide is skipped and never reported to DiscoveryStats; every later hide is.
            if (isFirstHide) {
                isFirstHide = false;
            } else {
                DiscoveryStats.onPageHide();
            }
        }
    }

    private boolean isFirstHide = true;

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onFragmentPause();
        }
        // The pending refresh is cancelled on pause only while a theme is active, and onResume
        // posts it again.
        if (uiHandler != null && themeActive) {
            uiHandler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onFragmentResume();
        }
        if (uiHandler != null && themeActive) {
            uiHandler.removeCallbacks(refreshRunnable);
            // Removing before posting keeps at most one pending run and restarts the one-minute
            // wait on every resume.
            uiHandler.postDelayed(refreshRunnable, REFRESH_DELAY_MS);
        }
    }

    /* Public API */

    public void scrollToTop() {
        // canScrollVertically with -1 is false when already at the top, so no scroll is started
        // then.
        if (recyclerView != null && ViewCompat.canScrollVertically(recyclerView, -1)) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public List<FeedItem> getItems() {
        // Null until onCreateView has built the adapter.
        return adapter != null ? adapter.getFeedItems() : null;
    }

    /* Private methods */

    private void refreshOnFirstShow() {
        if (needsInitialLoad) {
            showLoadingState();
            refreshData();
            needsInitialLoad = false;
        }
    }

    /**
     * Both the pull-to-refresh and load-more indicators are closed. A failure shows the fail view
     * only when the adapter holds no data, so existing content stays visible.
     */
    private void finishRefresh(boolean success) {
        if (refreshLayout != null) {
            refreshLayout.completeRefresh();
            refreshLayout.completeLoadMore();
        }
        if (success) {
            showContentState();
        } else {
            showFailIfEmpty();
        }
    }

    private void showFailIfEmpty() {
        if (adapter != null && adapter.getDataCount() == 0) {
            showFailState();
        }
    }

    private void showEmptyIfEmpty() {
        if (adapter != null && adapter.getDataCount() == 0) {
            showEmptyState();
        }
    }

    private void mergeLists() {
        if (adapter != null) {
            List<FeedItem> combinedList = new ArrayList<>();
            // Topic live shows are included only when there are exactly three; with two, none of
            // them appear.
            if (!FP.empty(topicLivings) && topicLivings.size() == 3) {
                combinedList.addAll(topicLivings);
            }
            if (!FP.empty(topItems)) {
                // For each item already merged, the first top item with the same lid is removed
                // from topItems itself, so the stored field shrinks too. The break leaves the
                // inner loop right after the removal, before the list is walked again.
                for (FeedItem item1 : combinedList) {
                    for (FeedItem item2 : topItems) {
                        if (StringUtils2.isEqual(item2.lid, item1.lid)) {
                            topItems.remove(item2);
                            break;
                        }
                    }
                }
                combinedList.addAll(topItems);
            }

            if (!FP.empty(findAllResults)) {
                for (FeedItem item1 : combinedList) {
                    for (FeedItem item2 : findAllResults) {
                        // Only topic-type find-all items are dropped in this pass. For example, a
                        // type-10 item whose lid is already merged survives here but is removed by
                        // the later set pass.
                        if (isTopicType(item2.lsType)) {
                            if (StringUtils2.isEqual(item1.lid, item2.lid)) {
                                findAllResults.remove(item2);
                                break;
                            }
                        }
                    }
                }
                // 为新合并列表中的特定热门item标记帽子
                assignHatFlags(findAllResults);
                combinedList.addAll(findAllResults);
            }
            // Set.add returns false for a lid already seen, so the first occurrence in merge order
            // is kept; a second null lid is also removed, because HashSet holds one null.
            Set<String> set = new HashSet<>();
            for (Iterator<FeedItem> iterator = combinedList.iterator(); iterator.hasNext(); ) {
                FeedItem item = iterator.next();
                if (!set.add(item.lid)) {
                    iterator.remove();
                }
            }
            adapter.setFeedItems(combinedList);
        }
    }

    private boolean isTopicType(int type) {
        return type == 4 || type == 5 || type == 6
                || type == 11 || type == 12 || type == 13
                || type == 16;
    }

    private void assignHatFlags(List<FeedItem> feedItems) {
        if (feedItems != null) {
            // Counts type-10 items: the first gets hasHat, the second hasEmptyHat, and a third
            // ends the loop. Example: lsTypes [3,10,10,10] flag indexes 1 and 2, and the loop
            // stops at index 3. Flags are only set here, never cleared.
            int maxCount = 0;
            for(int i = 0;i < feedItems.size();i++) {
                FeedItem item = feedItems.get(i);
                if(item.lsType == 10) {
                    if(maxCount == 0) {
                        item.hasHat = true;
                    }else if(maxCount == 1) {
                        item.hasEmptyHat = true;
                    }else {
                        break;
                    }
                    maxCount++;
                }
            }
        }
    }

    /* Callbacks */

    @Override
    public void onFindAllSuc(List<FeedItem> feedItems) {
        // Content is shown before merging; the empty check runs afterwards, once the adapter holds
        // the merged items.
        finishRefresh(true);
        findAllResults = feedItems;
        mergeLists();
        showEmptyIfEmpty();
    }

    @Override
    public void onFindAllFail(int result, String errMsg) {
        finishRefresh(false);
        ToastUtils.show(getContext(), errMsg);
    }

    @Override
    public void onGetBannerListSuc(List<Banner> list, int type) {
        // Only type 1 banners, the type refreshData requests, are handled. The fail callback
        // carries no type, so any banner failure calls finishRefresh(false).
        if (type == 1) {
            finishRefresh(true);
            if (list != null && adapter != null) {
                if (list.isEmpty()) {
                    adapter.clearBanners();
                } else {
                    adapter.setBanners(list);
                }
            }
            showEmptyIfEmpty();
        }
    }

    @Override
    public void onGetBannerListFail(int result, String errMsg) {
        finishRefresh(false);
        ToastUtils.show(getContext(), errMsg);
    }

    @Override
    public void onGetTopicListSuc(List<TopicInfo> topicInfos) {
        finishRefresh(true);
        if (adapter != null && topicInfos != null) {
            // The adapter gets its own copy, and the loop below reads the original list.
            adapter.setTopics(new ArrayList<TopicInfo>(topicInfos));
            if (!FP.empty(topicInfos)) {
                for (TopicInfo topicInfo : topicInfos) {
                    // The first theme topic wins and is kept for onGetTopicLivingsSuc. If the live
                    // shows arrive before this list, their rank fields use an earlier themeTopic
                    // or stay unset.
                    if (topicInfo.isThemeTopic()) {
                        themeTopic = topicInfo;
                        adapter.setThemeTopic(topicInfo);
                        break;
                    }
                }
            }
        }
        showEmptyIfEmpty();
    }

    @Override
    public void onGetTopicListFail(int result, String errMsg) {
        finishRefresh(false);
        ToastUtils.show(getContext(), errMsg);
    }

    @Override
    public void onGetDynamicDataSuc(List<DynamicItem> list, int requestId) {
        // Results whose requestId is not this instance's hash code are ignored.
        if (hashCode() == requestId && adapter != null) {
            adapter.setDynamicData(list);
        }
    }

    @Override
    public void onGetDynamicDataFail(int result, String errMsg) {
    }

    @Override
    public void onGetTopicLivingsSuc(List<FeedItem> feedItems) {
        if(!FP.empty(feedItems)) {
            for(int i = 0;i < feedItems.size();i++) {
                FeedItem item = feedItems.get(i);
                item.isTopicLive = true;
                if(themeTopic != null) {
                    // Indexes 0 to 2 get rank URLs 1 to 3; any later item gets only the title and
                    // bottom URL.
                    if(i == 0) {
                        item.rankUrl = themeTopic.getRank1Url();
                    }else if(i == 1) {
                        item.rankUrl = themeTopic.getRank2Url();
                    }else if(i == 2) {
                        item.rankUrl = themeTopic.getRank3Url();
                    }
                    item.topicTitle = themeTopic.getTitle();
                    item.bottomUrl = themeTopic.getBottomUrl();
                }
            }
        }
        // A null or empty list is still stored, and mergeLists then leaves out topic live shows.
        topicLivings = feedItems;
        mergeLists();
    }

    @Override
    public void onGetTopicLivingsFail(int result, String errMsg) {

    }

    @Override
    public void followSomeBodySuccess(long uid, int result) {
        if(adapter != null) {
            adapter.markFollowed(uid);
        }
    }

    @Override
    public void followSomeBodyFailed(long uid, String errMsg, int requestCode, int result) {

    }

    @Override
    public void cancelFollowSomeBodySuccess(long uid, int result) {
        if(adapter != null) {
            adapter.markUnfollowed(uid);
        }
    }

    @Override
    public void cancelFollowSomeBodyFailed(long uid, int result, String errMsg, int requestCode) {

    }

    @Override
    public void onTopOperationSuc(List<FeedItem> list, int hashCode, int type) {
        // Type 3 matches the request sent by refreshData, and the hash check skips results meant
        // for other instances.
        if(type == 3 && hashCode == this.hashCode()) {
            topItems = list;
            mergeLists();
        }
    }

    @Override
    public void onTopOperationFail(int result, String errMsg, int hashCode) {
        if(hashCode == this.hashCode()) {
            finishRefresh(false);
        }
    }

    @Override
    public void onThemeBegin() {
        themeActive = true;
        // The refresh is posted only when resumed; otherwise onResume posts it, since themeActive
        // is now true.
        if (uiHandler != null && isResumed()) {
            uiHandler.removeCallbacks(refreshRunnable);
            uiHandler.postDelayed(refreshRunnable, REFRESH_DELAY_MS);
        }
    }

    @Override
    public void onThemeEnd() {
        themeActive = false;
        if (uiHandler != null) {
            // With themeActive false, onPause and onResume no longer touch refreshRunnable, so
            // removing it here ends the periodic refresh.
            uiHandler.removeCallbacks(refreshRunnable);
        }
    }
}
