package com.yy.ourtimes.model.request.user;

/**
 * 更新用户名 (ID) 请求.
 */
public class UsernameRequest {

    public String username;

    public UsernameRequest(String username) {
        this.username = username;
    }
}
