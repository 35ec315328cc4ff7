package com.yy.ourtimes.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录或微博好友: a name with its numbers; uid and hasFollowed are filled in once the server
 * matched the contact to a user.
 */
public class Contact {
    private String name;
    private List<String> numbers = new ArrayList<String>();
    private long uid;
    private String nick;
    private String headerUrl;
    private boolean hasFollowed;

    public Contact() {
    }

    public Contact(String name, List<String> numbers) {
        this.name = name;
        if (numbers != null) {
            this.numbers = numbers;
        }
    }

    public String getName() {
        return name;
    }

    public List<String> getNumbers() {
        return numbers;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public boolean isHasFollowed() {
        return hasFollowed;
    }

    public void setHasFollowed(boolean hasFollowed) {
        this.hasFollowed = hasFollowed;
    }
}
