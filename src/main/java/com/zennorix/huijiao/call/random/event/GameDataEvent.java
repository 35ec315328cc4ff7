package com.zennorix.huijiao.call.random.event;

/**
 * What the other user of a talk sent on the channel for the games (JSON text).
 */
public class GameDataEvent {
    public String result;

    public GameDataEvent(String result) {
        this.result = result;
    }
}
