package com.yy.ourtimes.model.request.live;

/**
 * 直播间信息请求.
 */
public class LiveInfoRequest {

    public long uid;
    public String lid;
}
