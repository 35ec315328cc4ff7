package com.yy.ourtimes.model.request.live;

/**
 * 在线观众列表请求.
 */
public class ListGuestRequest {

    public long uid;
    public String lid;
    public int limit;
}
