package com.yy.ourtimes.entity;

/**
 * 直播间分享活动 (push s_ls_share): the icon shown on the share button and the share title.
 */
public class LiveShareInfo {
    private String shareIcon;
    private String shareText;

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareText() {
        return shareText;
    }
}
