/*
 * Lists the two payment channels, each with an integer code.
 */
package com.yy.ourtimes.pay;

/**
 * 描述：支付渠道<br>
 */
public enum PayType {
    // 支付宝支付
    ALI_PAY(1),
    // 微信支付
    WE_CHAT_PAY(2);

    public int code;

    PayType(int code){
        this.code = code;
    }
}
