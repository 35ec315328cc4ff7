package com.zennorix.huijiao.ui.maintabs.live.notice;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.hotline.live.interactor.liveresponse.AudioLiveItem;

import java.util.List;

/**
 * What the live notice (the rooms of the users followed that are live, and the rooms watched
 * lately) shows its results on.
 */
public interface INoticeView {
    void onLoadAttentionDataSuccess(@Nullable List<AudioLiveItem> datas);

    void onLoadAttentionDataFail();

    void onLoadAttentionDataByCacheSuccess(@Nullable List<AudioLiveItem> datas);

    void onLoadRecentWatchData(@Nullable List<AudioLiveItem> datas);
}
