package com.yy.ourtimes.model.request.user;

/**
 * 申请认证请求.
 */
public class CertificationRequest {

    public String picUrl;
    public String phoneNumber;

    public CertificationRequest(String picUrl, String phoneNumber) {
        this.picUrl = picUrl;
        this.phoneNumber = phoneNumber;
    }
}
