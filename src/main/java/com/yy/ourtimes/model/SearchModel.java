package com.yy.ourtimes.model;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.TopicInfo;
import com.yy.ourtimes.entity.TopicSearchItem;
import com.yy.ourtimes.entity.feed.FeedItem;
import com.yy.ourtimes.model.callback.SearchCallback;
import com.yy.ourtimes.model.http.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现和话题: all lives, the hot lives, the lives starting now, the topics and the lives of a
 * topic, and the topic search.
 */
public class SearchModel extends BaseModel {

    private static final int PAGE_SIZE = 20;

    static class FeedPage {
        List<FeedItem> list;
        boolean hasMore;
    }

    @InjectBean
    private ApiClient apiClient;

    public void findAll() {
        apiClient.post("/liveShow/findAll", uidRequest(), new ResponseCallback<FeedPage>(FeedPage.class) {
            @Override
            public void onSuccess(FeedPage result) {
                NotificationCenter.INSTANCE.getObserver(SearchCallback.FindAll.class).onFindAllSuc(items(result));
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(SearchCallback.FindAll.class).onFindAllFail(code, message);
            }
        });
    }

    /**
     * A page of the hot lives; refresh tells the screens it is the first page.
     */
    public void findHot(int page, final boolean refresh) {
        JsonObject request = uidRequest();
        request.addProperty("page", page);
        request.addProperty("size", PAGE_SIZE);
        apiClient.post("/liveShow/findHot", request, new ResponseCallback<FeedPage>(FeedPage.class) {
            @Override
            public void onSuccess(FeedPage result) {
                NotificationCenter.INSTANCE.getObserver(SearchCallback.FindHot.class).onFindHotSuc(items(result), refresh);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(SearchCallback.FindHot.class).onFindHotFail(code, message);
            }
        });
    }

    /**
     * The lives that started lately.
     */
    public void queryLiveFeeds(boolean refresh) {
        apiClient.post("/liveShow/findStarting", uidRequest(), new ResponseCallback<FeedPage>(FeedPage.class) {
            @Override
            public void onSuccess(FeedPage result) {
                NotificationCenter.INSTANCE.getObserver(SearchCallback.FindStarting.class)
                        .onFindStartingSuc(items(result), result != null && result.hasMore);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(SearchCallback.FindStarting.class).onFindStartingFail(code, message);
            }
        });
    }

    /**
     * At most count topics.
     */
    public void getTopicList(int count) {
        JsonObject request = uidRequest();
        request.addProperty("count", count);
        apiClient.post("/topic/list", request, new ResponseCallback<List<TopicInfo>>(new TypeToken<List<TopicInfo>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<TopicInfo> result) {
                NotificationCenter.INSTANCE.getObserver(SearchCallback.GetTopicList.class)
                        .onGetTopicListSuc(result == null ? new ArrayList<TopicInfo>() : result);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(SearchCallback.GetTopicList.class).onGetTopicListFail(code, message);
            }
        });
    }

    /**
     * At most count lives of the current theme topic.
     */
    public void getTopicLivings(int count) {
        JsonObject request = uidRequest();
        request.addProperty("count", count);
        apiClient.post("/topic/livings", request, new ResponseCallback<FeedPage>(FeedPage.class) {
            @Override
            public void onSuccess(FeedPage result) {
                NotificationCenter.INSTANCE.getObserver(SearchCallback.GetTopicLivings.class).onGetTopicLivingsSuc(items(result));
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(SearchCallback.GetTopicLivings.class).onGetTopicLivingsFail(code, message);
            }
        });
    }

    public void searchTopic(final String keyword) {
        JsonObject request = uidRequest();
        request.addProperty("keyword", keyword);
        apiClient.post("/topic/search", request, new ResponseCallback<List<TopicSearchItem>>(
                new TypeToken<List<TopicSearchItem>>() {
                }.getType()) {
            @Override
            public void onSuccess(List<TopicSearchItem> result) {
                NotificationCenter.INSTANCE.getObserver(SearchCallback.SearchTopic.class)
                        .onTopicSearchResult(keyword, result == null ? new ArrayList<TopicSearchItem>() : result);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(SearchCallback.SearchTopic.class).onTopicSearchFailed(code, message);
            }
        });
    }

    /**
     * A page of the lives of a topic; refresh tells the screens it is the first page.
     */
    public void searchTopicLive(String topic, int page, String lastLid, final boolean refresh) {
        JsonObject request = uidRequest();
        request.addProperty("topic", topic);
        request.addProperty("page", page);
        request.addProperty("size", PAGE_SIZE);
        request.addProperty("lastLid", lastLid);
        apiClient.post("/topic/lives", request, new ResponseCallback<FeedPage>(FeedPage.class) {
            @Override
            public void onSuccess(FeedPage result) {
                NotificationCenter.INSTANCE.getObserver(SearchCallback.SearchTopicLive.class).onSearchTopicLiveSuc(items(result), refresh);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(SearchCallback.SearchTopicLive.class).onSearchTopicLiveFail(code, message);
            }
        });
    }

    private static List<FeedItem> items(FeedPage page) {
        return page == null || page.list == null ? new ArrayList<FeedItem>() : page.list;
    }

    private static JsonObject uidRequest() {
        JsonObject request = new JsonObject();
        request.addProperty("uid", LoginManager.getInstance().getUid());
        return request;
    }
}
