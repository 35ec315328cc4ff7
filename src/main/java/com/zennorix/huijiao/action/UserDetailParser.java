package com.zennorix.huijiao.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.ChatTag;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.bean.UserDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a user's detail from the server's answer (queryUserDetail.html): "User", "relation",
 * "chatTags", "dynamicList", "applyCallLatestDynamicList", "totalDynamicNum", "superPowerTags",
 * "set" and "recommendReason"; a part missing from the answer is empty.
 */
public class UserDetailParser {

    public static UserDetail getUserDetail(JSONObject response) {
        UserDetail detail = new UserDetail();
        JSONObject user = response.getJSONObject("User");
        detail.user = user == null ? new User() : user.toJavaObject(User.class);
        JSONObject relation = response.getJSONObject("relation");
        detail.relation = relation == null ? new UserDetail.Relation() : relation.toJavaObject(UserDetail.Relation.class);
        detail.chatTags = list(response.getJSONArray("chatTags"), ChatTag.class);
        detail.dynamicList = list(response.getJSONArray("dynamicList"), Dynamic.class);
        detail.applyCallLatestDynamicList = list(response.getJSONArray("applyCallLatestDynamicList"), Dynamic.class);
        detail.totalDynamicNum = response.getIntValue("totalDynamicNum");
        detail.superPowerTags = list(response.getJSONArray("superPowerTags"), String.class);
        detail.set = response.getJSONObject("set");
        detail.recommendReason = response.getString("recommendReason");
        return detail;
    }

    private static <T> List<T> list(JSONArray array, Class<T> type) {
        return array == null ? new ArrayList<T>() : new ArrayList<>(array.toJavaList(type));
    }
}
