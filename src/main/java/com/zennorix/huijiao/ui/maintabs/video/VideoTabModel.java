/*
 * Holds the video tab's state and turns server responses into list rows for the UI. loadVideoList
 * fetches pages of live rooms and accumulates them in livingList. mergeBannersIntoList then
 * rebuilds videoEntityList with banner rows spliced in, and the result goes out through
 * resultLiveData. saveVisibleItems caches the rows on screen, and requestRecommendRooms re-queries
 * those rooms by liveId, posting the unmatched rows and their fresh replacements through
 * updateLiveData. setPendingItem stores one row that later load-more merges write back at its
 * index, while checkCanStartLive and joinRandomRoom are one-shot requests that feed their own
 * LiveData.
 */
package com.zennorix.huijiao.ui.maintabs.video;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.ui.maintabs.video.bean.RecommandLivingList;
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoBanner;
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoEntity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.network.volley.toolbox.BiLinNetWork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoTabModel extends ViewModel {
    @SuppressLint("StaticFieldLeak")
    private Context context;

    /**
     * Rooms gathered across pages: a first load replaces the list and load-more appends to it,
     * skipping rooms whose liveId is already present through RecommandLivingList.equals.
     */
    private ArrayList<RecommandLivingList> livingList = new ArrayList<>();
    /**
     * Banners from the first page that had any; mergeBannersIntoList only takes new banners while
     * this list is empty, and a first load clears it.
     */
    private List<VideoBanner> bannerList = new ArrayList<>();
    /**
     * Rebuilt in place by each merge and handed out as the result, so observers receive this same
     * list object every time.
     */
    private List<VideoEntity> videoEntityList = new ArrayList<>();
    /** =======网络请求回来的视频数据源LiveData======== */
    private MutableLiveData<Pair<Boolean, List<VideoEntity>>> resultLiveData = new MutableLiveData<>();
    /** =======检查是否具有开播权限LiveData======== */
    private MutableLiveData<Boolean> canStartLiveData = new MutableLiveData<>();
    /** =======随机看视频进房房间号LiveData======== */
    private MutableLiveData<Integer> roomIdLiveData = new MutableLiveData<>();
    /** =======回调给UI进行刷新数据LiveData======== */
    private MutableLiveData<Pair<List<VideoEntity>, List<VideoEntity>>> updateLiveData = new MutableLiveData<>();
    /**
     * Video rows that were on screen, used as the baseline for requestRecommendRooms, which
     * removes matched rows from it.
     */
    private List<VideoEntity> visibleList = new ArrayList<>();
    /**
     * A pendingPosition of -1 means no pending row. pageIndex is the page sent to the server: 0 on
     * a first load and one more per load-more, stepped back when a load-more fails.
     */
    private int pendingPosition = -1, pageIndex;
    private VideoEntity pendingEntity = null;
    /**
     * Once a page reports last_page, later load-more pages add no rooms.
     */
    private boolean lastPageReached = false;

    /**
     * Private, so instances come only from Factory.
     */
    private VideoTabModel(Context context) {
        this.context = context;
    }

    /**
     * Passes a context into the model, which the default no-argument factory cannot do.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is not checked, so this returns a VideoTabModel whatever class is asked
            // for, and the cast to T is unchecked.
            return (T) new VideoTabModel(context);
        }
    }

    MutableLiveData<Pair<Boolean, List<VideoEntity>>> getResultLiveData() {
        return resultLiveData;
    }

    MutableLiveData<Boolean> getCanStartLiveData() {
        return canStartLiveData;
    }

    MutableLiveData<Integer> getRoomIdLiveData() {
        return roomIdLiveData;
    }

    MutableLiveData<Pair<List<VideoEntity>, List<VideoEntity>>> getUpdateLiveData() {
        return updateLiveData;
    }

    /**
     * 构建指定范围内视频的复合LiveId，以逗号分隔
     */
    String buildLiveIdList(List<VideoEntity> entityList, int startPosition, int endPosition) {
        // Returns the liveIds of video rows from startPosition to endPosition inclusive, skipping
        // banners, comma-joined with no trailing comma. An empty list, or either bound at or past
        // the size, gives an empty string. Example: with rows 1 to 3 being videos with ids 7, 8, 9
        // and row 4 a banner, bounds 1 and 4 give "7,8,9".
        StringBuilder builder = new StringBuilder();
        if (entityList.size() <= 0 || startPosition >= entityList.size() || endPosition >= entityList.size()) {
            // Ignore
        } else {
            for (int i = 0; i < entityList.size(); i++) {
                if (i >= startPosition && i <= endPosition) {
                    VideoEntity videoEntity = entityList.get(i);
                    if (videoEntity.viewType == VideoEntity.TYPE_VIDEO) {
                        builder.append(videoEntity.videoInfo.liveId).append(",");
                    }
                }
            }
        }
        String liveIds = builder.toString();
        // Strips the one comma left after the last id.
        if (liveIds.endsWith(",")) {
            return liveIds.substring(0, liveIds.length() - 1);
        } else {
            return liveIds;
        }
    }

    /**
     * 获取筛选视频列表
     */
    private List<VideoEntity> filterVisibleEntities(List<VideoEntity> entityList, int firstVisiblePosition, int lastVisiblePosition) {
        // Same range and type rules as buildLiveIdList, but returns the VideoEntity rows
        // themselves; out-of-range bounds give an empty list, never null.
        List<VideoEntity> list = new ArrayList<>();
        if (entityList.size() <= 0) return list;
        if (firstVisiblePosition >= entityList.size() || lastVisiblePosition >= entityList.size()) {
            // Ignore
        } else {
            for (int i = 0; i < entityList.size(); i++) {
                if (i >= firstVisiblePosition && i <= lastVisiblePosition) {
                    VideoEntity videoEntity = entityList.get(i);
                    if (videoEntity.viewType == VideoEntity.TYPE_VIDEO) {
                        list.add(videoEntity);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 缓存当前屏幕可见的item
     */
    void saveVisibleItems(List<VideoEntity> entityList, int firstVisiblePosition, int lastVisiblePosition) {
        // Replaces the reference rather than filling the old list, so a list handed out
        // earlier through updateLiveData is left untouched.
        visibleList = filterVisibleEntities(entityList, firstVisiblePosition, lastVisiblePosition);
        LogUtil.i("saveCacheCurrVisibleItem = " + visibleList.size());
    }

    /**
     * 检查取缓存的数据与当前接口请求的数据的差异，缓存数据中如果有不在新接口请求的数据中，需要在当前列表删除移除，并替换填充新数据。
     * 更新好当前数据源，最后透传数据回界面更新
     */
    @SuppressLint("CheckResult")
    void requestRecommendRooms(String liveIds, List<VideoEntity> entityList, int firstVisiblePosition, int lastVisiblePosition) {
        // Sends the comma-joined liveIds and parses each returned room into a video row, reading
        // the same recommand_living_list key as loadVideoList.
        BiLinNetWork.request(ContextUtil.makeUrlBeforeLogin("v1/live/recVideoHotLineList"), new Object[]{"roomIds", liveIds})
                .map(result -> {
                    JSONObject jsonObj = result.getJSONObject();
                    ArrayList<RecommandLivingList> livingLists = new ArrayList<>();
                    JSONArray recommandLivingList = jsonObj.getJSONArray("recommand_living_list");
                    if (recommandLivingList != null) {
                        for (int i = 0; i < recommandLivingList.size(); i++) {
                            livingLists.add(JSON.parseObject(recommandLivingList.getJSONObject(i).toJSONString(), RecommandLivingList.class));
                        }
                    }
                    List<VideoEntity> videoEntities = new ArrayList<>();
                    for (RecommandLivingList recommandLivingInfo : livingLists) {
                        videoEntities.add(new VideoEntity(VideoEntity.TYPE_VIDEO, recommandLivingInfo));
                    }
                    return videoEntities;
                })
                .map(videoEntities -> {
                    // cachedList is the visibleList object itself, so the removeAll below also
                    // shrinks visibleList.
                    List<VideoEntity> cachedList = visibleList;
                    if (cachedList.size() == 0) {
                        // 可见列表缓存为空时先缓存一下
                        cachedList = filterVisibleEntities(entityList, firstVisiblePosition, lastVisiblePosition);
                        visibleList = cachedList;
                    }

                    // 需要更新的视频列表
                    List<VideoEntity> serverList = new ArrayList<>();
                    if (videoEntities != null && videoEntities.size() > 0) {
                        LogUtil.i("firstVisiblePosition = " + firstVisiblePosition + " lastVisiblePosition = " + lastVisiblePosition + "\n "
                                + "当前列表 = " + cachedList.toString() + "\n 服务器列表 = " + videoEntities.toString());
                        // 缓存中与服务器返回数据匹配的旧数据
                        List<VideoEntity> tempList = new ArrayList<>();
                        // Pairs rows by liveId: each server row that matches an on-screen row
                        // takes over that row's position, and the on-screen row is removed from
                        // the cache. Example: rows 5, 6, 7 on screen and a server reply of 6 and 9
                        // give serverList [6] and leave [5, 7] in cachedList.
                        for (VideoEntity oldEntity : cachedList) {
                            for (VideoEntity newEntity : videoEntities) {
                                if (oldEntity.videoInfo.liveId == newEntity.videoInfo.liveId) {
                                    // 筛选的出来的旧数据的liveId和position
                                    tempList.add(oldEntity);
                                    // 替换旧数据的liveId对应的视频对象，需要添加到服务器列表中的数据源中
                                    newEntity.position = oldEntity.position;
                                    serverList.add(newEntity);
                                }
                            }
                        }
                        // 移除旧数据中已经更新的视频数据
                        cachedList.removeAll(tempList);
                        LogUtil.i("需要删除的列表 = " + cachedList.toString());
                        LogUtil.i("需要更新的列表 = " + serverList.toString());
                    }
                    // Posts the pair (cached rows with no server match, replacement rows). If the
                    // server returned nothing, the first list is the whole cache and the second is
                    // empty. postValue may be called from any thread.
                    updateLiveData.postValue(new Pair<>(cachedList, serverList));
                    return cachedList;
                })
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(o -> {
                    LogUtil.i("------------------------------------");
                }, throwable -> {
                    // A null value tells observers the refresh failed.
                    updateLiveData.setValue(null);
                    throwable.printStackTrace();
                });
    }

    /**
     * 刷取视频主播画面列表
     */
    @SuppressLint("CheckResult")
    void loadVideoList(final boolean isRefresh) {
        // isRefresh false is a first load that starts over at page 0 and clears all paging state;
        // true asks for the next page.
        if (!isRefresh) {
            pageIndex = 0;
            // 重置最后一页数据的标志位
            lastPageReached = false;
            // 重置标志位
            pendingPosition = -1;
            pendingEntity = null;
        } else {
            pageIndex++;
        }
        // The page size is fixed at 20.
        Object[] os = {"userId", UserInfoUtil.getMyUserId(), "sex", UserInfoUtil.getMySex(), "count", 20,
                "page", pageIndex, "launchtimes", UserInfoUtil.getLaunchTimes()};
        BiLinNetWork.request(ContextUtil.makeUrlBeforeLogin("v1/live/recVideoHotLineList"), os)
                .map(result -> {
                    JSONObject jsonObj = result.getJSONObject();
                    ArrayList<RecommandLivingList> livingLists = new ArrayList<>();
                    JSONArray recommandLivingList = jsonObj.getJSONArray("recommand_living_list");
                    boolean last_page = jsonObj.getBoolean("last_page");
                    if (recommandLivingList != null) {
                        for (int i = 0; i < recommandLivingList.size(); i++) {
                            livingLists.add(JSON.parseObject(recommandLivingList.getJSONObject(i).toJSONString(), RecommandLivingList.class));
                        }
                    }
                    List<VideoBanner> videoBanners = new ArrayList<>();
                    JSONArray bannerArray = jsonObj.getJSONArray("banner");
                    if (bannerArray != null) {
                        for (int i = 0; i < bannerArray.size(); i++) {
                            videoBanners.add(JSON.parseObject(bannerArray.getJSONObject(i).toJSONString(), VideoBanner.class));
                        }
                    }
                    // 根据首次刷取还是加载更多来对数据结构进行组合
                    if (!isRefresh) {
                        // Clearing bannerList lets mergeBannersIntoList take this page's banners.
                        bannerList.clear();
                        livingList.clear();
                        livingList = livingLists;
                    } else {
                        // 加载更多时需要判断是否为最后一页数据
                        if (!lastPageReached) {
                            for (RecommandLivingList info : livingLists) {
                                // 如果原数据列表中不包含当前页的liveId时再add
                                if (!livingList.contains(info)) {
                                    livingList.add(info);
                                }
                            }
                        }
                        // The flag is set after appending, so the page that reports last_page is
                        // still added and only later pages are skipped.
                        if (last_page) {
                            lastPageReached = true;
                        }
                    }
                    return mergeBannersIntoList(isRefresh, livingList, videoBanners);
                })
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(entities -> resultLiveData.setValue(new Pair<>(isRefresh, entities)), throwable -> {
                    LogUtil.i("throwable = " + throwable.getMessage());
                    throwable.printStackTrace();
                    // Steps pageIndex back so the next load-more requests the page that failed
                    // again.
                    if (isRefresh && pageIndex > 0) {
                        pageIndex--;
                    }
                    // A failed load-more delivers an empty list; a failed first load delivers
                    // null.
                    resultLiveData.setValue(new Pair<>(isRefresh, isRefresh ? new ArrayList<>() : null));
                });
    }

    /**
     * Writes livingLists as video rows, splices banner rows in by their pos, then on load-more
     * overwrites one index with the pending row.
     */
    private List<VideoEntity> mergeBannersIntoList(boolean isRefresh, List<RecommandLivingList> livingLists, List<VideoBanner> videoBanners) {
        if (bannerList.size() == 0) {
            // 首次拉取列表时赋值
            bannerList = videoBanners;
        }
        // 保证数据的纯净
        videoEntityList.clear();

        // 先添加视频数据列表VideoEntity
        for (RecommandLivingList info : livingLists) {
            videoEntityList.add(new VideoEntity(VideoEntity.TYPE_VIDEO, info));
        }
        // 在合并Banner数据
        if (bannerList != null && bannerList.size() > 0) {
            // Sorted ascending by pos, so each insert lands after the earlier ones and offset can
            // count the banners already placed.
            Collections.sort(bannerList);

            int offset = 0;
            for (int i = 0; i < bannerList.size(); i++) {
                VideoBanner banner = bannerList.get(i);
                // 如果没有传pos字段默认插入到第一个位置
                int position = banner.pos == 0 ? 1 : banner.pos;
                // Odd positions move down by one and even ones stay: pos 0 becomes 1 and then 0,
                // pos 3 becomes 2, and pos 4 stays 4. A negative pos fails the range check below
                // and is skipped.
                if (position >= 1 && position % 2 != 0) {
                    // 奇数位置需要向左偏移一个位置插入
                    position = position - 1;
                }
                if (position < 0 || position >= videoEntityList.size()) {
                    // 数组越界就不插了
                    continue;
                }
                // offset counts the banners already inserted. Example: 10 videos with banners at
                // pos 0 and 3 put the first at index 0 and the second at 2+1=3, giving banner,
                // video, video, banner, video and so on. Both checks use the size that includes
                // the inserted banners, and an index equal to the size is never used, so no banner
                // is appended at the end.
                int realIndex = position + offset;
                if (realIndex >= 0 && realIndex < videoEntityList.size()) {
                    videoEntityList.add(realIndex, new VideoEntity(VideoEntity.TYPE_BANNER, banner));
                    offset++;
                }
            }
        }
        // 用暂存的item替换对应位置的数据
        if (isRefresh && pendingPosition != -1 && pendingEntity != null) {
            // Applies only on load-more, and only if the stored index falls inside the rebuilt
            // list. The pending row stays set until the next first load resets it, so every later
            // load-more writes it again.
            if (pendingPosition < videoEntityList.size()) {
                videoEntityList.set(pendingPosition, pendingEntity);
            }
        }
        return videoEntityList;
    }

    /**
     * 暂存item，用作数据源的替换
     */
    void setPendingItem(int index, VideoEntity entity) {
        // Read by mergeBannersIntoList on each later load-more and cleared only when loadVideoList
        // starts a first load.
        this.pendingPosition = index;
        this.pendingEntity = entity;
    }

    /**
     * 是否具有视频开播的权限
     */
    @SuppressLint("CheckResult")
    void checkCanStartLive() {
        // canStartLiveData receives the server's canStart flag, or null if the request or parsing
        // fails.
        BiLinNetWork.request(ContextUtil.makeUrlBeforeLogin("livevideo/canStartVideoLiving.do"), "canStartVideoLiving"
                , new Object[]{"userId", UserInfoUtil.getMyUserId()})
                .map(result -> result.getJSONObject().getBoolean("canStart"))
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(canStart -> {
                    LogUtil.i("是否有权限开播视频 = " + String.valueOf(canStart));
                    canStartLiveData.setValue(canStart);
                }, throwable -> {
                    throwable.printStackTrace();
                    canStartLiveData.setValue(null);
                });
    }

    /**
     * 获取随机进入的房间号
     */
    @SuppressLint("CheckResult")
    void joinRandomRoom() {
        // On success room_id is pushed to roomIdLiveData; on failure no LiveData changes and only
        // a toast is shown.
        BiLinNetWork.request(ContextUtil.makeUrlBeforeLogin("v1/live/getRadomVedioRoom")
                , "getRadomVideoRoom"
                , new Object[]{"REQUEST_TYPE", "GET"
                        , "userId", UserInfoUtil.getMyUserId()
                        , "sex", Integer.valueOf(UserInfoUtil.getMySex())}
        ).compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(result -> {
                    JSONObject jsonObj = result.getJSONObject();
                    int roomId = jsonObj.getIntValue("room_id");
                    roomIdLiveData.setValue(roomId);
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showToast("加入失败，请稍后再试");
                });
    }
}
