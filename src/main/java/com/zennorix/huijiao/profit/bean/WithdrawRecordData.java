package com.zennorix.huijiao.profit.bean;

/**
 * 提现列表的单条记录
 */

public class WithdrawRecordData {
    public long id;
    public String time;             // 时间
    public String withdrawAccount;  //提现帐号
    public float rmb;               //到账
    /**
     * Null is possible here, and the adapter's status switch does not handle a null value.
     */
    public Status status;
    public enum Status{
        SUCCEED,    //已到账
        FAILED,//失败
        WITHDRAWING //提现中
    }
}
