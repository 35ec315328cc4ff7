package com.yy.ourtimes.model.request.live;

/**
 * 观众进入直播间请求; kickOtherDevice takes the room from the same user on another device.
 */
public class GuestEnterRequest {

    public long uid;
    public String lid;
    public String pushId;
    public boolean kickOtherDevice;

    public GuestEnterRequest(long uid, String lid, String pushId, boolean kickOtherDevice) {
        this.uid = uid;
        this.lid = lid;
        this.pushId = pushId;
        this.kickOtherDevice = kickOtherDevice;
    }
}
