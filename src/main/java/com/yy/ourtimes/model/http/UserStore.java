package com.yy.ourtimes.model.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.FollowInfo;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.request.user.FollowListRequest;

import java.util.ArrayList;

/**
 * 当前用户的资料 (kept in the preferences, so it outlives a restart) and the cached list of the users
 * that the current user follows.
 */
public class UserStore {

    private static final String TAG = "UserStore";
    private static final String PREFS = "user_store";
    private static final String KEY_CURRENT_USER = "current_user";

    @InjectBean
    private Context context;

    @InjectBean
    private ApiClient apiClient;

    private final Gson gson = new Gson();
    private UserInfo currentUser;
    private ArrayList<FollowInfo> followList = new ArrayList<FollowInfo>();

    /**
     * Null while no user is signed in.
     */
    public synchronized UserInfo getCurrentUser() {
        if (currentUser == null) {
            String json = prefs().getString(KEY_CURRENT_USER, null);
            if (json != null) {
                currentUser = gson.fromJson(json, UserInfo.class);
            }
        }
        return currentUser;
    }

    public UserInfo getCurrentUserInfo() {
        return getCurrentUser();
    }

    public synchronized void setCurrentUser(UserInfo user) {
        currentUser = user;
        prefs().edit().putString(KEY_CURRENT_USER, gson.toJson(user)).apply();
    }

    public synchronized void clearCurrentUser() {
        currentUser = null;
        followList = new ArrayList<FollowInfo>();
        prefs().edit().remove(KEY_CURRENT_USER).apply();
    }

    public synchronized boolean isFollowing(long uid) {
        for (FollowInfo info : followList) {
            if (info.getUid() == uid) {
                return true;
            }
        }
        return false;
    }

    public synchronized ArrayList<FollowInfo> getFollowList() {
        return followList;
    }

    /**
     * Replaces the cached list with the first count users that uid follows after rid (the "list"
     * of the server's page).
     */
    public void fetchFollowList(long uid, String rid, int count) {
        apiClient.request("/user/relation/getIdols", new FollowListRequest(uid, rid, count),
                new ResponseCallback<JsonObject>(JsonObject.class) {
                    @Override
                    public void onSuccess(JsonObject page) {
                        ArrayList<FollowInfo> list = page == null || !page.has("list") ? null
                                : gson.<ArrayList<FollowInfo>>fromJson(page.get("list"),
                                new TypeToken<ArrayList<FollowInfo>>() {
                                }.getType());
                        synchronized (UserStore.this) {
                            followList = list == null ? new ArrayList<FollowInfo>() : list;
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Logger.warn(TAG, "fetch follow list failed: %d %s", code, message);
                    }
                });
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
