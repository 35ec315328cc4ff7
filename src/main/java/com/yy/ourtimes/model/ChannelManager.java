package com.yy.ourtimes.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.AdConfig;
import com.yy.ourtimes.entity.notification.NoticeMsg;
import com.yy.ourtimes.model.callback.NoticeCallback;
import com.yy.ourtimes.model.http.ApiClient;
import com.yy.ourtimes.util.AssetUtils;
import com.yy.ourtimes.util.FileCache;
import com.yy.ourtimes.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通道: the notices of the notification page, whether in-app pushes are shown (not while the
 * user prepares or plays a live), and at start the popup ads (kept with their shown flags, their
 * images fetched ahead).
 */
public class ChannelManager extends BaseModel {

    private static final String TAG = "ChannelManager";

    static class NoticePage {
        int msgType;
        ArrayList<NoticeMsg> list;
        boolean hasNew;
    }

    @InjectBean
    private ApiClient apiClient;

    @InjectBean
    private Context context;

    private boolean enabled = true;

    /**
     * At start: the popup ads and whether notices are unread.
     */
    public void init() {
        fetchPopupAds();
        refresh();
    }

    /**
     * Asks whether there are unread notices.
     */
    public void refresh() {
        apiClient.post("/notice/unread", uidRequest(), new ResponseCallback<Boolean>(Boolean.class) {
            @Override
            public void onSuccess(Boolean unread) {
                boolean hasMsg = unread != null && unread;
                NotificationCenter.INSTANCE.getObserver(NoticeCallback.HasNoReadMsg.class).hasNoReadMsg(hasMsg);
                NotificationCenter.INSTANCE.getObserver(NoticeCallback.ShowRedPointOnFeedTop.class).showRedPointOnFeedTop(hasMsg);
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.warn(TAG, "unread failed: %d %s", code, message);
            }
        });
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPushEnabled() {
        return enabled;
    }

    /**
     * A page of the notices of type ("" for all).
     */
    public void fetchNotices(String type, int page, int requestId, boolean isLoadMore) {
        queryNotices("/notice/list", type, page, isLoadMore);
    }

    /**
     * The notices newer than the ones shown.
     */
    public void fetchNewNotices(String type, int page, int requestId, boolean isLoadMore) {
        queryNotices("/notice/listNew", type, page, isLoadMore);
    }

    private void queryNotices(String path, String type, final int page, final boolean isLoadMore) {
        JsonObject request = uidRequest();
        request.addProperty("type", type);
        request.addProperty("page", page);
        apiClient.post(path, request, new ResponseCallback<NoticePage>(NoticePage.class) {
            @Override
            public void onSuccess(NoticePage result) {
                ArrayList<NoticeMsg> list = result == null || result.list == null ? new ArrayList<NoticeMsg>() : result.list;
                NotificationCenter.INSTANCE.getObserver(NoticeCallback.GetAllNoticeMsg.class)
                        .getAllMsgSuccess(result == null ? 0 : result.msgType, list, isLoadMore);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(NoticeCallback.GetAllNoticeMsg.class)
                        .getAllMsgFailed(code, message, page, isLoadMore);
            }
        });
    }

    /**
     * The server's popup ads replace the stored ones; an ad already shown keeps its flag.
     */
    private void fetchPopupAds() {
        apiClient.post("/app/popupAds", uidRequest(), new ResponseCallback<List<AdConfig.PopupAd>>(
                new TypeToken<List<AdConfig.PopupAd>>() {
                }.getType()) {
            @Override
            public void onSuccess(List<AdConfig.PopupAd> ads) {
                AdConfig stored = JsonUtils.fromJson(AssetUtils.getAdConfig(context), AdConfig.class);
                AdConfig config = new AdConfig();
                config.popupAds = ads == null ? new ArrayList<AdConfig.PopupAd>() : ads;
                List<String> images = new ArrayList<String>();
                for (AdConfig.PopupAd ad : config.popupAds) {
                    if (stored != null && stored.popupAds != null) {
                        for (AdConfig.PopupAd old : stored.popupAds) {
                            if (old.imgUrl != null && old.imgUrl.equals(ad.imgUrl) && old.isShowed) {
                                ad.isShowed = true;
                            }
                        }
                    }
                    images.add(ad.imgUrl);
                }
                AssetUtils.saveAdConfig(context, JsonUtils.toJson(config));
                FileCache.download(images, true);
                NotificationCenter.INSTANCE.getObserver(NoticeCallback.GetAdData.class).getAdDataSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(NoticeCallback.GetAdData.class).getAdDataFailed(code, message);
            }
        });
    }

    private static JsonObject uidRequest() {
        JsonObject request = new JsonObject();
        request.addProperty("uid", LoginManager.getInstance().getUid());
        return request;
    }
}
