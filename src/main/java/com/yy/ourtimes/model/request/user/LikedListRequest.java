package com.yy.ourtimes.model.request.user;

/**
 * 喜欢我的人列表请求 (a page after the like-count cursor).
 */
public class LikedListRequest {

    public long anchorUid;
    public int pageSize;
    public long minLikeCount;
    public int propId;

    public LikedListRequest(long anchorUid, int pageSize, long minLikeCount, int propId) {
        this.anchorUid = anchorUid;
        this.pageSize = pageSize;
        this.minLikeCount = minLikeCount;
        this.propId = propId;
    }
}
