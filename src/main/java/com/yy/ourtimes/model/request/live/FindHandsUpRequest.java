package com.yy.ourtimes.model.request.live;

/**
 * 举手列表请求: at most limit users.
 */
public class FindHandsUpRequest {

    public String lid;
    public int limit;

    public FindHandsUpRequest(String lid, int limit) {
        this.lid = lid;
        this.limit = limit;
    }
}
