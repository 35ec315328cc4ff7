package com.yy.ourtimes.entity.pay;

import java.io.Serializable;

/**
 * 充值记录.
 */
public class PayRecord implements Serializable {
    public String orderId;
    public int amount;
    public int price;
    public int payType;
    public int status;
    public long createTime;
}
