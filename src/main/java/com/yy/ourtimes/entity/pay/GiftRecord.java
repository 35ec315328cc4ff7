package com.yy.ourtimes.entity.pay;

import java.io.Serializable;

/**
 * 送礼记录.
 */
public class GiftRecord implements Serializable {
    public String id;
    public int propsId;
    public String propsName;
    public int count;
    public int amount;
    public long recvUid;
    public String recvNick;
    public long createTime;
}
