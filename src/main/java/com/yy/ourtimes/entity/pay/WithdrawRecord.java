package com.yy.ourtimes.entity.pay;

import java.io.Serializable;

/**
 * 提现记录.
 */
public class WithdrawRecord implements Serializable {
    public String orderId;
    public int amount;
    public String account;
    public int accountType;
    public int status;
    public long createTime;
}
