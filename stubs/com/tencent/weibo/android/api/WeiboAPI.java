/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.android), which can't be had here. There is
 * no Tencent Weibo server: each post is kept in `posts` (newest last) and answered as a test sets in
 * `answer` (default: success); a token other than the stand-in account's has expired.
 */
package com.tencent.weibo.android.api;

import android.content.Context;

import com.tencent.weibo.android.component.sso.AuthHelper;
import com.tencent.weibo.android.model.AccountModel;
import com.tencent.weibo.android.model.ModelResult;
import com.tencent.weibo.android.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeiboAPI {

    public static final int ANSWER_SUCCESS = 0;
    public static final int ANSWER_FAILED = 1;

    public static volatile int answer = ANSWER_SUCCESS;

    /** A post: its text and picture (local path or address, null for none). */
    public static final class Post {
        public final String content;
        public final String picture;

        Post(String content, String picture) {
            this.content = content;
            this.picture = picture;
        }
    }

    public static final List<Post> posts = new CopyOnWriteArrayList<>();

    private final AccountModel account;

    public WeiboAPI(AccountModel account) {
        this.account = account;
    }

    public void addWeibo(Context context, String content, String format, double longitude, double latitude,
                         int syncFlag, int compatibleFlag, HttpCallback callback, Class<?> cls, int requestType) {
        post(content, null, callback);
    }

    public void addPic(Context context, String content, String format, double longitude, double latitude,
                       String picPath, int syncFlag, int compatibleFlag, HttpCallback callback, Class<?> cls,
                       int requestType) {
        post(content, picPath, callback);
    }

    public void addPicUrl(Context context, String content, String format, double longitude, double latitude,
                          String picUrl, int syncFlag, int compatibleFlag, HttpCallback callback, Class<?> cls,
                          int requestType) {
        post(content, picUrl, callback);
    }

    private void post(String content, String picture, HttpCallback callback) {
        if (!AuthHelper.STANDIN_TOKEN.equals(account.getAccessToken())) {
            callback.onResult(new ModelResult(false, true, null));
            return;
        }
        if (answer != ANSWER_SUCCESS) {
            callback.onResult(new ModelResult(false, false, null));
            return;
        }
        posts.add(new Post(content, picture));
        try {
            callback.onResult(new ModelResult(true, false,
                    new JSONObject().put("ret", 0).put("data", new JSONObject().put("id", String.valueOf(posts.size())))));
        } catch (JSONException e) {
            callback.onResult(new ModelResult(false, false, null));
        }
    }
}
