package com.yy.ourtimes.model.request.user;

/**
 * 更新签名请求.
 */
public class SignatureRequest {

    public String signature;

    public SignatureRequest(String signature) {
        this.signature = signature;
    }
}
