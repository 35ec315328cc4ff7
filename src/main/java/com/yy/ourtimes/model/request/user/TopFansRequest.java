package com.yy.ourtimes.model.request.user;

/**
 * 贡献榜请求.
 */
public class TopFansRequest {

    public TopFansRequest() {
    }
}
