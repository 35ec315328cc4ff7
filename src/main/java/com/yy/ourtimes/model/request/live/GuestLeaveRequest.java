package com.yy.ourtimes.model.request.live;

/**
 * 观众离开直播间请求.
 */
public class GuestLeaveRequest {

    public long uid;
    public String lid;
    public String pushId;
    public int reason;

    public GuestLeaveRequest(long uid, String lid, String pushId, int reason) {
        this.uid = uid;
        this.lid = lid;
        this.pushId = pushId;
        this.reason = reason;
    }
}
