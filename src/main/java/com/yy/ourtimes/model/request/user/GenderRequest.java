package com.yy.ourtimes.model.request.user;

/**
 * 更新性别请求.
 */
public class GenderRequest {

    public String sex;

    public GenderRequest(String sex) {
        this.sex = sex;
    }
}
