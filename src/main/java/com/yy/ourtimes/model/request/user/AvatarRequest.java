package com.yy.ourtimes.model.request.user;

/**
 * 更新头像请求.
 */
public class AvatarRequest {

    public String headerUrl;

    public AvatarRequest(String headerUrl) {
        this.headerUrl = headerUrl;
    }
}
