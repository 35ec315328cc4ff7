package com.yy.ourtimes.entity.pay;

import java.io.Serializable;
import java.util.List;

/**
 * 充值档位: the amounts a user can buy, in MiBi, with their price.
 */
public class PayListInfo implements Serializable {
    public List<PayItem> payList;

    public static class PayItem implements Serializable {
        public int id;
        public int amount;
        public int price;
        public String desc;
    }
}
