package com.zennorix.huijiao.bean;

/**
 * A signed-in huijiao account: the user id, the token its requests carry and whether a phone
 * number is bound to it.
 */
public class Account {
    private int userId;
    private String accessToken;
    private boolean bindMobile;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    @Override
    public String toString() {
        return "Account{userId=" + userId + ", bindMobile=" + bindMobile + "}";
    }
}
