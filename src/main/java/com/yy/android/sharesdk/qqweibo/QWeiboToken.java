package com.yy.android.sharesdk.qqweibo;

import com.yy.android.sharesdk.impl.TokenInfo;

/**
 * Tencent Weibo token, with the platform's omas token and key beside the access token.
 */
public class QWeiboToken extends TokenInfo {

    private static final long serialVersionUID = 1L;

    private String omasToken;
    private String omasKey;

    /**
     * The platform gives the lifetime as a string of seconds; anything else counts as 0.
     */
    public void setExpiresIn(String expiresIn) {
        setExpiresIn(expiresIn != null && expiresIn.matches("[0-9]+") ? Long.parseLong(expiresIn) : 0);
    }

    public String getOmasToken() {
        return omasToken;
    }

    public void setOmasToken(String omasToken) {
        this.omasToken = omasToken;
    }

    public String getOmasKey() {
        return omasKey;
    }

    public void setOmasKey(String omasKey) {
        this.omasKey = omasKey;
    }
}
