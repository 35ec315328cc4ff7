package com.yy.android.sharesdk.model;

import android.text.TextUtils;

/**
 * What to share and where: platformId picks the platform (5 WeChat friend, 200 WeChat moments,
 * 6 QQ, 8 QZone, 7 Sina Weibo, 4 Tencent Weibo); imagePath is a local file or an http(s) address,
 * targetUrl the link the share opens.
 */
public class ShareContent {

    public int platformId;
    public String title;
    public String text;
    public String imagePath;
    public String targetUrl;

    public ShareContent(int platformId, String title, String text, String imagePath, String targetUrl) {
        this.platformId = platformId;
        this.title = title;
        this.text = text;
        this.imagePath = imagePath;
        this.targetUrl = targetUrl;
    }

    /**
     * The text of a text-only post: the text followed by the link, if any.
     */
    public String getTextContext() {
        String content = text == null ? "" : text;
        if (TextUtils.isEmpty(targetUrl)) {
            return content;
        }
        return content.length() == 0 ? targetUrl : content + " " + targetUrl;
    }
}
