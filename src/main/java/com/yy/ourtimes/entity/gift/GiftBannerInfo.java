package com.yy.ourtimes.entity.gift;

/**
 * 直播间礼物按钮的图标 (png still or webp animation); status false keeps the default icon.
 */
public class GiftBannerInfo {
    public boolean status;
    public String imgUrl;
}
