package com.yy.ourtimes.model.request.live;

/**
 * 聊天消息请求, the server checks and records it.
 */
public class ChatRequest {

    public String lid;
    public String content;

    public ChatRequest(String lid, String content) {
        this.lid = lid;
        this.content = content;
    }
}
