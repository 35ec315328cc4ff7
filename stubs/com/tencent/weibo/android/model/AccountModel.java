/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.android), which can't be had here: the
 * account a request is made for.
 */
package com.tencent.weibo.android.model;

public class AccountModel {

    private final String accessToken;

    public AccountModel(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
