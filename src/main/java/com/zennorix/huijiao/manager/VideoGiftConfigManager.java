package com.zennorix.huijiao.manager;

import android.arch.lifecycle.MutableLiveData;

import com.zennorix.huijiao.bean.VideoGiftConfigBean;

/**
 * The video stage's quick gifts (the host's and the guests'), as the server configures them.
 */
public class VideoGiftConfigManager extends MutableLiveData<VideoGiftConfigBean> {

    private static final VideoGiftConfigManager instance = new VideoGiftConfigManager();

    public static VideoGiftConfigManager getInstance() {
        return instance;
    }
}
