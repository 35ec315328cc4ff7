package com.yy.ourtimes.model.request.user;

/**
 * 回放列表请求.
 */
public class ReplayRequest {

    public long uid;

    public ReplayRequest(long uid) {
        this.uid = uid;
    }
}
