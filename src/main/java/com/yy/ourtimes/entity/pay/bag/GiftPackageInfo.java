package com.yy.ourtimes.entity.pay.bag;

import java.io.Serializable;

/**
 * 背包里的礼物: how many of propsId the user holds.
 */
public class GiftPackageInfo implements Serializable {
    public int propsId;
    public int count;
}
