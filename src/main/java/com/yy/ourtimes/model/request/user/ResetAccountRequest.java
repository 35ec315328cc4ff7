package com.yy.ourtimes.model.request.user;

/**
 * 更改提现账号请求.
 */
public class ResetAccountRequest {

    public String account;
    public int accountType;

    public ResetAccountRequest(String account, int accountType) {
        this.account = account;
        this.accountType = accountType;
    }
}
