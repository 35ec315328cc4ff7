package com.yy.ourtimes.model.request.live;

/**
 * 踢掉另一个设备请求.
 */
public class KickRequest {

    public long uid;
    public String lid;
    public String pushId;

    public KickRequest(long uid, String lid, String pushId) {
        this.uid = uid;
        this.lid = lid;
        this.pushId = pushId;
    }
}
