package com.zennorix.huijiao.dynamic.event;

/**
 * Music to record over started or stopped playing.
 */
public class AccompanyPlayingEvent {
    private final boolean playingAccompany;

    public AccompanyPlayingEvent(boolean playingAccompany) {
        this.playingAccompany = playingAccompany;
    }

    public boolean isPlayingAccompany() {
        return playingAccompany;
    }
}
