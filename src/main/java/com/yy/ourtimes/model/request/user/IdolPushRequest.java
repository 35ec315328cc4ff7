package com.yy.ourtimes.model.request.user;

/**
 * 是否接收关注主播开播提醒的请求.
 */
public class IdolPushRequest {

    public long idolUid;
    public boolean receiveLivePush;

    public IdolPushRequest(long idolUid, boolean receiveLivePush) {
        this.idolUid = idolUid;
        this.receiveLivePush = receiveLivePush;
    }
}
