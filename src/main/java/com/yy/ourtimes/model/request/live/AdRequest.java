package com.yy.ourtimes.model.request.live;

/**
 * 开播页广告请求.
 */
public class AdRequest {

    public long uid;

    public AdRequest(long uid) {
        this.uid = uid;
    }
}
