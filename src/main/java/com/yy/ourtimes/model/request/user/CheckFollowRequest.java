package com.yy.ourtimes.model.request.user;

/**
 * 是否已关注请求.
 */
public class CheckFollowRequest {

    public long uid;

    public CheckFollowRequest(long uid) {
        this.uid = uid;
    }
}
