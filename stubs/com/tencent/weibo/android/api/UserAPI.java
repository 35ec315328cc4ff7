/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.android), which can't be had here: the user
 * info of the stand-in account, for its token only (any other token has expired).
 */
package com.tencent.weibo.android.api;

import android.content.Context;

import com.tencent.weibo.android.component.sso.AuthHelper;
import com.tencent.weibo.android.model.AccountModel;
import com.tencent.weibo.android.model.ModelResult;
import com.tencent.weibo.android.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPI {

    private final AccountModel account;

    public UserAPI(AccountModel account) {
        this.account = account;
    }

    public void getUserInfo(Context context, String format, HttpCallback callback, Class<?> cls, int requestType) {
        if (!AuthHelper.STANDIN_TOKEN.equals(account.getAccessToken())) {
            callback.onResult(new ModelResult(false, true, null));
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("name", AuthHelper.STANDIN_NAME);
            data.put("nick", "腾讯微博用户");
            callback.onResult(new ModelResult(true, false, new JSONObject().put("ret", 0).put("data", data)));
        } catch (JSONException e) {
            callback.onResult(new ModelResult(false, false, null));
        }
    }
}
