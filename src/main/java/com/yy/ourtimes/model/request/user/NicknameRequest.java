package com.yy.ourtimes.model.request.user;

/**
 * 更新昵称请求.
 */
public class NicknameRequest {

    public String nick;

    public NicknameRequest(String nick) {
        this.nick = nick;
    }
}
