package com.zennorix.huijiao.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.utils.UserInfoUtil;

/**
 * Keeps the profiles of users, the signed-in one among them, by user id.
 */
public class UserManager {

    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    private SharedPreferences store() {
        return BLHJApplication.app.getSharedPreferences("hj_users", Context.MODE_PRIVATE);
    }

    /**
     * The profile of the signed-in user, or null when nobody is signed in or it is not known yet.
     */
    public User getCurrentLoginUser() {
        int userId = UserInfoUtil.getMyUserIdInt();
        return userId == 0 ? null : getUser(userId);
    }

    public User getUser(int userId) {
        String json = store().getString(String.valueOf(userId), null);
        return json == null ? null : JSON.parseObject(json, User.class);
    }

    /**
     * Saves the profile, replacing what was kept for that user.
     */
    public void updateUser(User user) {
        if (user == null) {
            return;
        }
        store().edit().putString(String.valueOf(user.getUserId()), JSON.toJSONString(user)).commit();
    }
}
