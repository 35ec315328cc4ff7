package com.zennorix.huijiao.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.utils.UserInfoUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the tags (超能力标签) this device knows: each tag's detail as the server last gave it, and the
 * tags the signed-in user has.
 */
public class TagManager {

    private static final TagManager instance = new TagManager();

    public static TagManager getInstance() {
        return instance;
    }

    private SharedPreferences store() {
        return BLHJApplication.app.getSharedPreferences("hj_tags", Context.MODE_PRIVATE);
    }

    private String myTagsKey() {
        return "my_tags_" + UserInfoUtil.getMyUserId();
    }

    public void saveTagsDetail(SuperPowerTag tag) {
        store().edit().putString("tag_" + tag.getTagId(), JSON.toJSONString(tag)).apply();
    }

    private Set<String> getMyTags() {
        return new HashSet<>(store().getStringSet(myTagsKey(), new HashSet<>()));
    }

    public void addMyTag(int tagId) {
        Set<String> tags = getMyTags();
        tags.add(String.valueOf(tagId));
        store().edit().putStringSet(myTagsKey(), tags).apply();
    }

    public void deleteMyTag(int tagId) {
        Set<String> tags = getMyTags();
        tags.remove(String.valueOf(tagId));
        store().edit().putStringSet(myTagsKey(), tags).apply();
    }
}
