package com.yy.ourtimes.entity;

/**
 * 应用内分享的平台 (the share SDK's ids) and the chat line a share shows in the live room.
 */
public class ShareType {
    public static final int TENCENT_WEIBO = 4;
    public static final int WECHAT = 5;
    public static final int QQ = 6;
    public static final int SINA_WEIBO = 7;
    public static final int QZONE = 8;
    public static final int WECHAT_MOMENTS = 200;

    /**
     * Platform of the answer to /liveShow/shareInner.
     */
    public int shareType;

    public static String share2Text(int platform) {
        switch (platform) {
            case WECHAT:
                return "分享了直播到微信";
            case WECHAT_MOMENTS:
                return "分享了直播到朋友圈";
            case QQ:
                return "分享了直播到QQ";
            case QZONE:
                return "分享了直播到QQ空间";
            case SINA_WEIBO:
                return "分享了直播到新浪微博";
            case TENCENT_WEIBO:
                return "分享了直播到腾讯微博";
            default:
                return "分享了直播";
        }
    }
}
