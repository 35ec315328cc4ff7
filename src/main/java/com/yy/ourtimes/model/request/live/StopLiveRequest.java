package com.yy.ourtimes.model.request.live;

/**
 * 结束直播请求.
 */
public class StopLiveRequest {

    public long uid;
    public String lid;
    public int closeReason;

    public StopLiveRequest(long uid, String lid, int closeReason) {
        this.uid = uid;
        this.lid = lid;
        this.closeReason = closeReason;
    }
}
