package com.zennorix.huijiao.ui.activity.userinfo;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;
import com.zennorix.network.loopj.callback.ResponseCallback;
import com.zennorix.network.volley.toolbox.BiLinNetWork;

import io.reactivex.Observable;

/**
 * A user's profile from the server (queryUserInfo.html); the profile ("User") is kept in
 * UserManager when it arrives.
 */
public class UserInfoService {

    public static class UserInfoResponse {
        public final int userId;
        public final JSONObject json;

        public UserInfoResponse(int userId, JSONObject json) {
            this.userId = userId;
            this.json = json;
        }
    }

    /**
     * The answer of queryUserInfo.html. A request that got no answer ends in a RequestException
     * with code -1, a server error in one with its code and answer.
     *
     * @param saveUser whether the profile is kept in UserManager
     */
    public Observable<UserInfoResponse> requestUserInfo(final boolean saveUser, final int userId) {
        return Observable.create(emitter -> new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("queryUserInfo.html"))
                .runOnUiThread(false)
                .addParams("targetUserId", userId)
                .setCallback(new ResponseCallback<JSONObject>(JSONObject.class) {
                    @Override
                    protected boolean onSuccess(JSONObject response) {
                        JSONObject userJson = response.getJSONObject("User");
                        if (saveUser && userJson != null) {
                            UserManager.getInstance().updateUser(userJson.toJavaObject(User.class));
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onNext(new UserInfoResponse(userId, response));
                            emitter.onComplete();
                        }
                        return true;
                    }

                    @Override
                    public boolean fail(int errCode, String error) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new BiLinNetWork.RequestException(errCode, error));
                        }
                        return true;
                    }

                    @Override
                    protected boolean onFail(String error) {
                        return true;
                    }
                })
                .build()
                .execute());
    }
}
