package com.yy.ourtimes.model.request.live;

/**
 * 拉取直播间数据 (fans, system messages) request.
 */
public class FetchLsDataRequest {

    public long uid;
    public String lid;

    public FetchLsDataRequest(long uid, String lid) {
        this.uid = uid;
        this.lid = lid;
    }
}
