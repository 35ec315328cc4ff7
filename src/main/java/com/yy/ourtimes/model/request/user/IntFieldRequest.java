package com.yy.ourtimes.model.request.user;

/**
 * 更新资料的数字项 (星座) 请求.
 */
public class IntFieldRequest {

    public int constellation;

    public IntFieldRequest(int constellation) {
        this.constellation = constellation;
    }
}
