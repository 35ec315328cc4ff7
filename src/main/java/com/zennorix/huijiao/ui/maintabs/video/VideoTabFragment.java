/*
 * Runs the video tab: a two-column grid of video entries with pull-to-refresh and load-more, a
 * popup of followed and recently watched live rooms, a red dot on the user's own avatar, and entry
 * points for starting or randomly joining a live. Loading is delegated to VideoTabModel. The
 * fragment observes its LiveData streams to update the list, the empty view, MainActivity's
 * start-live state and room entry. The notice popup is fed by NoticePresenter, which is attached
 * in initView, told of resume and pause, detached in unInitView, and answers through the
 * INoticeView callbacks.
 */
package com.zennorix.huijiao.ui.maintabs.video;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.hotline.live.interactor.liveresponse.AudioLiveItem;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.ui.CloseNoticeEvent;
import com.zennorix.huijiao.ui.ImageDetailLauncher;
import com.zennorix.huijiao.ui.TabMeRedDotEvent;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.ui.maintabs.base.BaseModuleView;
import com.zennorix.huijiao.ui.maintabs.live.notice.INoticeView;
import com.zennorix.huijiao.ui.maintabs.live.notice.NoticePopupWindow;
import com.zennorix.huijiao.ui.maintabs.live.notice.NoticePresenter;
import com.zennorix.huijiao.ui.maintabs.live.notice.NoticePresenterImpl;
import com.zennorix.huijiao.ui.maintabs.main.MainTabFragment;
import com.zennorix.huijiao.ui.maintabs.video.adapter.VideoTabAdapter;
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoEntity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.zennorix.huijiao.utils.ImageLoader;
import com.zennorix.huijiao.utils.VideoModelProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoTabFragment extends MainTabFragment
        implements View.OnClickListener, BaseModuleView, INoticeView {

    // 用户资料头像
    private ImageView tabMeAvatar;
    private View tabMeRedDot;
    private ImageView noticeImage;
    private ImageView searchButton;
    private TextView emptyView;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout barLayout; // 通知显示需要

    private GridLayoutManager layoutManager;

    private VideoTabAdapter adapter;
    private VideoTabModel viewModel;

    /** 开播通知 */
    private NoticePopupWindow noticePopupWindow;
    /**
     * Attached in initView and detached in unInitView; each call made on it here is guarded
     * against null.
     */
    private NoticePresenter noticePresenter;

    public static VideoTabFragment newInstance() {
        return new VideoTabFragment();
    }

    @Override
    public int getResourceId() {
        return R.layout.i1;
    }

    @Override
    public void initView(View view) {

        tabMeAvatar = view.findViewById(R.id.iv_nav_taggle);
        tabMeRedDot = view.findViewById(R.id.iv_nav_taggle_red_dot);
        searchButton = view.findViewById(R.id.btn_search);
        noticeImage = view.findViewById(R.id.video_notice_img);

        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);

        barLayout = view.findViewById(R.id.bar_layout);

        noticeImage.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // Paired with EventBus2.unregister in onDestroyView; onRevUpdateTabMe is this fragment's
        // subscriber method.
        EventBus2.register(this);

        viewModel =
            ViewModelProviders.of(this, VideoModelProvider.provideVideoTabModel(getActivity()))
                    .get(VideoTabModel.class);

        initNoticePresenter();
        initTabMeEntry();
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // The callback reads layoutManager and adapter when it runs, not when it is created, so it
        // works even though layoutManager is assigned only below. It saves the on-screen range of
        // entries to the model.
        adapter = new VideoTabAdapter(getActivity(), entity -> {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            viewModel.saveVisibleItems(adapter.getData(), firstVisibleItem, lastVisibleItem);
        });

        layoutManager = new GridLayoutManager(getActivity(), 2);
        // An entry whose viewType is 1 fills both columns; every other entry, and any position
        // outside the data or holding null, takes one column. Example: a viewType 1 entry followed
        // by two others gives one full-width row, then a row of two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 1;
                List<VideoEntity> datas = adapter.getData();
                if(datas!=null && datas.size()>0 && position<datas.size()){
                    VideoEntity entity = datas.get(position);
                    if(entity!=null){
                        spanSize = entity.viewType == 1 ? 2 : 1;
                    }
                }
                return spanSize;
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // The first load is requested before the observers are attached; its result is still shown
        // because LiveData hands its latest value to an observer once that observer becomes
        // active.
        onRefreshData();
        bindObservers();
    }


    private void bindObservers() {

        // 列表上拉下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshData())
                .setOnLoadMoreListener(refreshLayout -> requestLoadMore());

        // A null pair only shows the empty view and leaves the refresh or load-more animation
        // running. Otherwise pair.first chooses which animation to finish, and in both modes the
        // adapter's contents are replaced by pair.second.
        viewModel.getResultLiveData().observe(this, pair -> {
            if (pair == null) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                Boolean isLoadMore = pair.first;
                List<VideoEntity> entityList = pair.second;
                if (isLoadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                // A null list clears the adapter and shows the empty view. A non-null list changes
                // the empty view only on refresh, so a load-more page never shows or hides it.
                if (entityList == null) {
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.setNewData(new ArrayList<VideoEntity>());
                } else {
                    if(!isLoadMore) {
                        emptyView.setVisibility(entityList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    adapter.setNewData(entityList);
                }
            }
        });

        // 点击空视图重新加载数据
        emptyView.setOnClickListener(v -> onRefreshData());

        // A null value is ignored; otherwise the value is forwarded only when the host activity is
        // MainActivity.
        viewModel.getCanStartLiveData().observe(this, canStart -> {
            if (canStart == null) {
                return;
            }
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.setCanStart(canStart);
                }
            }
        });

        // 进入视频房间
        viewModel.getRoomIdLiveData().observe(this, roomId -> {
            // The entry source is set on RoomData before the video room is opened.
            NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.VIDEO_ROOM_RANDOM_ENTER, new String[]{String.valueOf(roomId)});
            RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.VIDEO_RADOM);
            ImageDetailLauncher.enterVideoRoom(getActivity(), false, roomId);
        });

        // Each entry in the first list carries its own row position. Rows inside the adapter's
        // current size are marked inactive, written back in place and handed to the model as
        // pending, and positions past the end are skipped. Example: with 10 rows, entries at
        // positions 3 and 12 update row 3 only.
        viewModel.getUpdateLiveData().observe(this, updateListTuple -> {
            if(updateListTuple != null) {
                List<VideoEntity> updateList = updateListTuple.first;
                List<VideoEntity> pendingList = updateListTuple.second;

                if(updateList !=null && updateList.size()>0 ) {
                    for (VideoEntity entity : updateList) {
                        LogUtil.i("显示已结束的位置 = " + entity.position);
                        if (entity.position < adapter.getData().size()) {
                            entity.setActive(false);
                            adapter.setData(entity.position, entity);
                            viewModel.setPendingItem(entity.position, entity);
                        }
                    }
                }
            }
        });
    }


    public void onRefreshData() {
        viewModel.loadVideoList(false);
    }

    /** 上拉加载更多 */
    private void requestLoadMore() {
        viewModel.loadVideoList(true);
    }

    /**
     * Does nothing before initView has created the layout manager or while the fragment is hidden.
     * Otherwise it sends the live ids of the visible range to the model to request recommended
     * rooms for those positions.
     */
    public void updateList() {
        if(layoutManager==null || isHidden()){
            return;
        }

        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        String liveIdsStr = viewModel.buildLiveIdList(adapter.getData(), firstVisibleItem, lastVisibleItem);
        viewModel.requestRecommendRooms(liveIdsStr, adapter.getData(), firstVisibleItem, lastVisibleItem);
    }

    private void initTabMeEntry() {
        ImageLoader.loadCircleImageWithUrl(UserInfoUtil.getMySmallUrl(), tabMeAvatar, false);

        // The red-dot flag is stored per user by appending the user id to the config key, and the
        // dot is hidden by default.
        boolean that = ContextUtil.getBooleanConfig("TabMeIsFirstCheckRoomDot" + UserInfoUtil.getMyUserId(), false);
        tabMeRedDot.setVisibility(that ? View.VISIBLE : View.GONE);

        // Tapping the own avatar posts CloseNoticeEvent and closes the notice popup if it is open.
        tabMeAvatar.setOnClickListener(v -> {
            EventBus.getDefault().post(new CloseNoticeEvent());
            dismissNoticeWindow();
        });
    }

    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevUpdateTabMe(TabMeRedDotEvent event) {
        tabMeRedDot.setVisibility(event.isHasNew() ? View.VISIBLE : View.GONE);
    }

    private void initNoticePresenter() {
        noticePresenter = new NoticePresenterImpl();
        noticePresenter.attachView(this);
    }

    private void releaseNoticePresenter() {
        if (noticePresenter != null)
            noticePresenter.detachView();
    }


    /**
     * Does nothing when the popup was never created or is not showing.
     */
    public void dismissNoticeWindow() {
        if (noticePopupWindow != null && noticePopupWindow.isShowing()) {
            noticePopupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (noticePresenter != null)
            noticePresenter.onResumeView();
        // Asks the model on every resume whether a live can be started; the answer arrives through
        // getCanStartLiveData.
        viewModel.checkCanStartLive();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (noticePresenter != null)
            noticePresenter.onStopView();
    }

    @Override
    public void unInitView() {
        releaseNoticePresenter();
    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search://搜索
                ImageDetailLauncher.toSearchActivity(v.getContext());
                NewHiidoSDKUtil.reportTimesEvent("1017-0017", null);
                break;
            case R.id.video_notice_img:
                toggleNoticeWindow();
                break;

            default:

                break;
        }
    }

    public void openLiveRoom() {
        NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.VIDEO_LIVE_START_CLICK, new String[0]);
        ImageDetailLauncher.toStartVideoLive(getActivity());
    }

    /**
     * The joined room comes back through getRoomIdLiveData, whose observer opens it.
     */
    public void quickAccessLiveRoom() {
        viewModel.joinRandomRoom();
    }

    /**
     * The popup is created on first use and reused afterward. Each opening resets its adapter,
     * anchors it under barLayout, and asks the presenter for followed rooms from the network and
     * for recently watched rooms.
     */
    private void toggleNoticeWindow() {

        if (noticePopupWindow == null) {
            noticePopupWindow = new NoticePopupWindow(getActivity());
        }

        if (noticePopupWindow.isShowing()) {
            noticePopupWindow.dismiss();
        } else {
            noticePopupWindow.resetAdapter();
            noticePopupWindow.showAsDropDown(barLayout);
            if (noticePresenter != null) {
                noticePresenter.loadAttentionDataByNetwork();
                noticePresenter.loadRecentWatchData();
            }
            NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.LIVE_NOTICE_SHOW, null);
        }

    }

    /****************************** presenter 结果回调 *****************************/
    @Override
    public void onLoadAttentionDataSuccess(@Nullable List<AudioLiveItem> datas) {
        // The popup callbacks drop their results when the popup has never been opened.
        if (noticePopupWindow != null) {
            noticePopupWindow.updateByAttentionData(datas);
        }
    }

    @Override
    public void onLoadAttentionDataFail() {
        // When followed rooms fail to load, the recent-watch list is requested again.
        if (noticePresenter != null) {
            noticePresenter.loadRecentWatchData();
        }
    }

    @Override
    public void onLoadAttentionDataByCacheSuccess(@Nullable List<AudioLiveItem> datas) {
        if (noticePopupWindow != null) {
            noticePopupWindow.updateByAttentionData(datas);
        }
    }


    @Override
    public void onLoadRecentWatchData(@Nullable List<AudioLiveItem> datas) {
        if (noticePopupWindow != null) {
            noticePopupWindow.updateByRecentWatchData(datas);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus2.unregister(this);
    }
}
