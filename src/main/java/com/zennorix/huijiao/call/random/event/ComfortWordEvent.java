package com.zennorix.huijiao.call.random.event;

/**
 * A word of comfort the server pushes to a man whose choice did not answer.
 */
public class ComfortWordEvent {
    public String comfortWord;

    public ComfortWordEvent(String comfortWord) {
        this.comfortWord = comfortWord;
    }
}
