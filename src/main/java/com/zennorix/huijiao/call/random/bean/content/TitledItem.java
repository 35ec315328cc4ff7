package com.zennorix.huijiao.call.random.bean.content;

/**
 * A film, song or book the other user likes.
 */
public class TitledItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
