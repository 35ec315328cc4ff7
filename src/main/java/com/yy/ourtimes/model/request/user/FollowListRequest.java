package com.yy.ourtimes.model.request.user;

/**
 * 关注列表请求: the users that uid follows, count of them after the cursor rid ("" for the first page).
 */
public class FollowListRequest {

    public long uid;
    public String rid;
    public int count;

    public FollowListRequest(long uid, String rid, int count) {
        this.uid = uid;
        this.rid = rid;
        this.count = count;
    }
}
