package com.zennorix.huijiao.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.bean.UserDetail;
import com.zennorix.huijiao.utils.UserInfoUtil;

import java.util.List;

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

    /**
     * Saves a user's profile with what their detail tells of them (settings, posts, relation, the
     * number of posts and their labels), replacing what was kept.
     */
    public void saveUserWithTagDetail(User user, JSONObject set, List<Dynamic> dynamicList, UserDetail.Relation relation,
                                      int totalDynamicNum, List<String> superPowerTags) {
        if (user == null) {
            return;
        }
        updateUser(user);
        JSONObject detail = new JSONObject();
        detail.put("set", set);
        detail.put("dynamicList", dynamicList);
        detail.put("relation", relation);
        detail.put("totalDynamicNum", totalDynamicNum);
        detail.put("superPowerTags", superPowerTags);
        store().edit().putString("detail_" + user.getUserId(), detail.toJSONString()).commit();
    }
}
