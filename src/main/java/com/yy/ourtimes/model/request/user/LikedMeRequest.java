package com.yy.ourtimes.model.request.user;

/**
 * 喜欢我的人分页请求.
 */
public class LikedMeRequest {

    public long uid;
    public int propId;
    public int page;
    public int pageSize;

    public LikedMeRequest(long uid, int propId, int page, int pageSize) {
        this.uid = uid;
        this.propId = propId;
        this.page = page;
        this.pageSize = pageSize;
    }
}
