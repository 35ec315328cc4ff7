package com.yy.android.sharesdk.impl;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A platform's access token; expiresIn and authTime are in seconds. Saved through OnRecordListener.
 */
public class TokenInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accessToken;
    private String openId;
    private String refreshToken;
    private long expiresIn;
    private long authTime;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public long getAuthTime() {
        return authTime;
    }

    public void setAuthTime(long authTime) {
        this.authTime = authTime;
    }

    /**
     * Valid while it has an access token and authTime + expiresIn lies in the future.
     */
    public boolean isTokenValid() {
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() / 1000 < authTime + expiresIn;
    }
}
