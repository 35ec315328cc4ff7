package com.yy.ourtimes.model.request.user;

/**
 * 批量关注/取消关注请求.
 */
public class UidListRequest {

    public java.util.List<Long> uids;

    public UidListRequest(java.util.List<Long> uids) {
        this.uids = uids;
    }
}
