package com.yy.ourtimes.widget.commentview;

import com.yy.ourtimes.entity.ChatMessage;

/**
 * One line of the chat list.
 */
public class CommentItem {

    public ChatMessage chatMessage;

    public CommentItem(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }
}
