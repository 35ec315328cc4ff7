package com.yy.ourtimes.entity;

/**
 * 提现记录.
 */
public class IncomeHistoryRecord {
    public String wid;
    public long amount;
    public int accountType;
    public String account;
    public int status;
    public long createTime;
}
