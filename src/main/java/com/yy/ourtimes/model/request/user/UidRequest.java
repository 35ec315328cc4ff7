package com.yy.ourtimes.model.request.user;

/**
 * 按 uid 查询的请求.
 */
public class UidRequest {

    public long uid;

    public UidRequest(long uid) {
        this.uid = uid;
    }
}
