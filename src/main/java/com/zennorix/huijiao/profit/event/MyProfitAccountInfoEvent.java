package com.zennorix.huijiao.profit.event;

/**
 * The account withdrawals are paid to has changed.
 */
public class MyProfitAccountInfoEvent {
    public String account;

    public MyProfitAccountInfoEvent(String account) {
        this.account = account;
    }
}
