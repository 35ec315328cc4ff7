package com.yy.ourtimes.model.request.user;

/**
 * 提现记录请求: the page after lastWid.
 */
public class IncomeHistoryRequest {

    public int accountType;
    public String lastWid;

    public IncomeHistoryRequest(int accountType, String lastWid) {
        this.accountType = accountType;
        this.lastWid = lastWid;
    }
}
