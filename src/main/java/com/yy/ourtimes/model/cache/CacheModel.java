package com.yy.ourtimes.model.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.banner.Banner;
import com.yy.ourtimes.entity.feed.FeedItem;
import com.yy.ourtimes.model.BaseModel;
import com.yy.ourtimes.model.callback.FeedCallback;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.http.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存: the feed's data as last answered (banners by type, operation lists by type, the elegant
 * feed), which lives on the lists have stopped, and the pictures screens hand each other in
 * memory (taken photos, portraits).
 */
public class CacheModel extends BaseModel {

    private static final String TAG = "CacheModel";

    @InjectBean
    private ApiClient apiClient;

    private final Map<Integer, List<Banner>> banners = new HashMap<Integer, List<Banner>>();
    private final Map<Integer, List<FeedItem>> operations = new HashMap<Integer, List<FeedItem>>();
    private List<FeedItem> elegantFeeds;
    private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(8);

    /**
     * The banners of type (0 the feed's carousel, 1 discovery's).
     */
    public void queryBannerList(final int type) {
        JsonObject request = uidRequest();
        request.addProperty("type", type);
        apiClient.post("/banner/list", request, new ResponseCallback<List<Banner>>(new TypeToken<List<Banner>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<Banner> result) {
                List<Banner> list = result == null ? new ArrayList<Banner>() : result;
                banners.put(type, list);
                NotificationCenter.INSTANCE.getObserver(FeedCallback.GetBannerList.class).onGetBannerListSuc(list, type);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(FeedCallback.GetBannerList.class).onGetBannerListFail(code, message);
            }
        });
    }

    /**
     * The lives of an operation list (1 pinned, 2 top, 3 discovery's); requestId goes back with
     * them.
     */
    public void queryTopOperation(final int type, final int requestId) {
        JsonObject request = uidRequest();
        request.addProperty("type", type);
        apiClient.post("/liveShow/topOperation", request, new ResponseCallback<List<FeedItem>>(
                new TypeToken<List<FeedItem>>() {
                }.getType()) {
            @Override
            public void onSuccess(List<FeedItem> result) {
                List<FeedItem> list = result == null ? new ArrayList<FeedItem>() : result;
                operations.put(type, list);
                NotificationCenter.INSTANCE.getObserver(FeedCallback.TopOperationList.class)
                        .onTopOperationSuc(list, requestId, type);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(FeedCallback.TopOperationList.class)
                        .onTopOperationFail(code, message, requestId);
            }
        });
    }

    /**
     * The feed of lives picked for the user.
     */
    public void queryElegantFeeds() {
        apiClient.post("/liveShow/findElegant", uidRequest(), new ResponseCallback<List<FeedItem>>(
                new TypeToken<List<FeedItem>>() {
                }.getType()) {
            @Override
            public void onSuccess(List<FeedItem> result) {
                elegantFeeds = result == null ? new ArrayList<FeedItem>() : result;
                NotificationCenter.INSTANCE.getObserver(FeedCallback.ElegantQueryFeeds.class)
                        .onElegantQueryFeedSuccess(elegantFeeds);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(FeedCallback.ElegantQueryFeeds.class)
                        .onElegantQueryFeedFail(code, message);
            }
        });
    }

    public List<Banner> getCachedBanners(int type) {
        return banners.get(type);
    }

    public List<FeedItem> getCachedOperations(int type) {
        return operations.get(type);
    }

    /**
     * Asks which of the lives on a list have stopped; the lists drop them (LiveShowStop).
     */
    public void updatePollingList(List<FeedItem> lives, int requestId) {
        JsonObject request = uidRequest();
        JsonArray lids = new JsonArray();
        for (FeedItem item : new ArrayList<FeedItem>(lives)) {
            if (item.lid != null) {
                lids.add(item.lid);
            }
        }
        request.add("lids", lids);
        apiClient.post("/liveShow/checkStopped", request, new ResponseCallback<List<String>>(
                new TypeToken<List<String>>() {
                }.getType()) {
            @Override
            public void onSuccess(List<String> stopped) {
                if (stopped != null && !stopped.isEmpty()) {
                    NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveShowStop.class).onLiveShowStop(stopped);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.warn(TAG, "check stopped failed: %d %s", code, message);
            }
        });
    }

    public Bitmap get(String key) {
        return key == null ? null : bitmaps.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            bitmaps.put(key, bitmap);
        }
    }

    public void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }

    public void remove(String key) {
        if (key != null) {
            bitmaps.remove(key);
        }
    }

    public void removeCache(String key) {
        remove(key);
    }

    private static JsonObject uidRequest() {
        JsonObject request = new JsonObject();
        request.addProperty("uid", LoginManager.getInstance().getUid());
        return request;
    }
}
