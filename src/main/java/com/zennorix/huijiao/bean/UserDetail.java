package com.zennorix.huijiao.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * A user's detail, as the call screens show the other user: the profile, the relation with the
 * signed-in user, the chat labels, the posts (the latest ones shown in a call), the settings and
 * why the server recommends the user.
 */
public class UserDetail {
    public User user;
    /** The user's settings, as the server gives them. */
    public JSONObject set;
    public List<Dynamic> dynamicList;
    public Relation relation;
    public int totalDynamicNum;
    /** The labels the user is best known by. */
    public List<String> superPowerTags;
    /** The latest posts, shown in a call. */
    public List<Dynamic> applyCallLatestDynamicList;
    public List<ChatTag> chatTags;
    /** Why the server recommends the user; null when it does not. */
    public String recommendReason;

    /**
     * The relation with the signed-in user: "FRIEND" when they follow each other, and the name the
     * signed-in user gave them.
     */
    public static class Relation {
        private String relation;
        private String remarkName;

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }
    }
}
