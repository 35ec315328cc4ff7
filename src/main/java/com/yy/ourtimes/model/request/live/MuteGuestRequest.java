package com.yy.ourtimes.model.request.live;

/**
 * 禁言请求: the host mutes guestUid in the room.
 */
public class MuteGuestRequest {

    public long hostUid;
    public String lid;
    public long guestUid;

    public MuteGuestRequest(long hostUid, String lid, long guestUid) {
        this.hostUid = hostUid;
        this.lid = lid;
        this.guestUid = guestUid;
    }
}
