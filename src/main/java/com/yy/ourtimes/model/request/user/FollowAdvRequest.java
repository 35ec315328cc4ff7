package com.yy.ourtimes.model.request.user;

/**
 * 带来源的关注请求.
 */
public class FollowAdvRequest {

    public long uid;
    public long idolUid;
    public String source;

    public FollowAdvRequest(long uid, long idolUid, String source) {
        this.uid = uid;
        this.idolUid = idolUid;
        this.source = source;
    }
}
