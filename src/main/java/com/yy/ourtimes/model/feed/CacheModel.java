package com.yy.ourtimes.model.feed;

import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.entity.banner.Banner;
import com.yy.ourtimes.entity.feed.FeedItem;
import com.yy.ourtimes.model.BaseModel;
import com.yy.ourtimes.model.callback.FeedCallback;

import java.util.List;

/**
 * 发现页的数据: what the cache model last had is shown at once, then fetched again.
 */
public class CacheModel extends BaseModel {

    @InjectBean
    private com.yy.ourtimes.model.cache.CacheModel cacheModel;

    public void getBannerList(int type) {
        List<Banner> cached = cacheModel.getCachedBanners(type);
        if (cached != null) {
            NotificationCenter.INSTANCE.getObserver(FeedCallback.GetBannerList.class).onGetBannerListSuc(cached, type);
        }
        cacheModel.queryBannerList(type);
    }

    public void getTopOperationList(int type, int requestId) {
        List<FeedItem> cached = cacheModel.getCachedOperations(type);
        if (cached != null) {
            NotificationCenter.INSTANCE.getObserver(FeedCallback.TopOperationList.class)
                    .onTopOperationSuc(cached, requestId, type);
        }
        cacheModel.queryTopOperation(type, requestId);
    }
}
