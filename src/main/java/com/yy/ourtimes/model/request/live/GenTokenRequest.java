package com.yy.ourtimes.model.request.live;

/**
 * 媒体 token 请求: a token of tokenType for channel sid, valid ttl seconds.
 */
public class GenTokenRequest {

    public long uid;
    public long sid;
    public long ttl;
    public String tokenType;
}
