package com.yy.ourtimes.entity.gift;

/**
 * 礼物面板上的横幅; status false hides it.
 */
public class GiftBanner {
    public boolean status;
    public String imgUrl;
    public String jumpUrl;
}
