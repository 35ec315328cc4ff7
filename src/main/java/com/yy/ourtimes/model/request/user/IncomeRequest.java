package com.yy.ourtimes.model.request.user;

/**
 * 我的收益请求.
 */
public class IncomeRequest {

    public IncomeRequest() {
    }
}
