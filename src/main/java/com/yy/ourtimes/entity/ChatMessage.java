package com.yy.ourtimes.entity;

/**
 * 直播间公屏上的一条消息. chatType: 0 a chat, 1 a share notice, 3 a follow notice.
 */
public class ChatMessage {
    public long uid;
    public String nickname;
    public String message;
    public int color;
    public String headerUrl;
    public int sex;
    public int chatType;
    public int chatRank;
}
