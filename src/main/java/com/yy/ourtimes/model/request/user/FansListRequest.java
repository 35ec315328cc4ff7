package com.yy.ourtimes.model.request.user;

/**
 * 粉丝列表请求: the fans of uid after the cursor rid.
 */
public class FansListRequest {

    public long uid;
    public String rid;

    public FansListRequest(long uid, String rid) {
        this.uid = uid;
        this.rid = rid;
    }
}
