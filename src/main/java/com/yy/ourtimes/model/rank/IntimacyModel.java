package com.yy.ourtimes.model.rank;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.IntimacyInfo;
import com.yy.ourtimes.entity.RankItem;
import com.yy.ourtimes.model.BaseModel;
import com.yy.ourtimes.model.callback.rank.OnRankListFollowStatusChangeCallback;
import com.yy.ourtimes.model.callback.rank.RankListCallback;
import com.yy.ourtimes.model.http.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜和粉丝亲密度: the rank lists (live, like, fans, rookie) and an anchor's fans by intimacy;
 * the ranks a fans list showed are remembered per page, so the next visit can tell a change.
 */
public class IntimacyModel extends BaseModel {

    @InjectBean
    private ApiClient apiClient;

    private final Map<String, Map<Long, Integer>> lastRanks = new HashMap<String, Map<Long, Integer>>();

    public void queryLiveList(int requestId) {
        queryRankList("live", requestId);
    }

    public void queryLikeList(int requestId) {
        queryRankList("like", requestId);
    }

    public void queryFansList(int requestId) {
        queryRankList("fans", requestId);
    }

    public void queryRookieList(int requestId) {
        queryRankList("rookie", requestId);
    }

    private void queryRankList(String type, final int requestId) {
        JsonObject request = uidRequest();
        request.addProperty("type", type);
        apiClient.post("/rank/list", request, new ResponseCallback<List<RankItem>>(new TypeToken<List<RankItem>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<RankItem> result) {
                List<RankItem> list = result == null ? new ArrayList<RankItem>() : result;
                NotificationCenter.INSTANCE.getObserver(RankListCallback.class).getRankListSuccess(list, requestId);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(RankListCallback.class).getRankListFailed(code, message, requestId);
            }
        });
    }

    /**
     * A page of idolUid's fans by intimacy.
     */
    public void requestFansList(long idolUid, int page, final int requestId) {
        JsonObject request = uidRequest();
        request.addProperty("idolUid", idolUid);
        request.addProperty("page", page);
        apiClient.post("/rank/fansIntimacy", request, new ResponseCallback<IntimacyInfo>(IntimacyInfo.class) {
            @Override
            public void onSuccess(IntimacyInfo result) {
                NotificationCenter.INSTANCE.getObserver(RankListCallback.FansIntimacyCallBack.class)
                        .getIntimacyListSuccess(result == null ? new IntimacyInfo() : result, requestId);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(RankListCallback.FansIntimacyCallBack.class)
                        .getIntimacyListFailed(code, message, requestId);
            }
        });
    }

    /**
     * The rank uid had when pageKey's list was last shown (defValue when unknown); the current rank
     * is remembered for the next time.
     */
    public int getLastRank(long uid, int defValue, String pageKey) {
        Map<Long, Integer> ranks = lastRanks.get(pageKey);
        if (ranks == null) {
            ranks = new HashMap<Long, Integer>();
            lastRanks.put(pageKey, ranks);
        }
        Integer last = ranks.get(uid);
        ranks.put(uid, defValue);
        return last == null ? defValue : last;
    }

    /**
     * A follow from a rank list: every list showing the user updates its row.
     */
    public void notifyFollowStatusChange(long uid, boolean followed, int position) {
        NotificationCenter.INSTANCE.getObserver(OnRankListFollowStatusChangeCallback.class)
                .onFollowStatusChange(uid, followed, position);
    }

    private static JsonObject uidRequest() {
        JsonObject request = new JsonObject();
        request.addProperty("uid", LoginManager.getInstance().getUid());
        return request;
    }
}
