package com.yy.ourtimes.model.request.live;

/**
 * 观众取消连麦请求.
 */
public class CancelLinkRequest {

    public String lid;
    public String pushId;

    public CancelLinkRequest(String lid, String pushId) {
        this.lid = lid;
        this.pushId = pushId;
    }
}
