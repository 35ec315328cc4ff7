package com.yy.ourtimes.model.request.user;

/**
 * 关注请求.
 */
public class FollowByIdRequest {

    public long idolUid;

    public FollowByIdRequest(long idolUid) {
        this.idolUid = idolUid;
    }
}
