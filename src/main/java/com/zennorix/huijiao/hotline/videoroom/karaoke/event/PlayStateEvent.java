package com.zennorix.huijiao.hotline.videoroom.karaoke.event;

/**
 * The karaoke music player's state changed (one of MusicPlayer's STATE_ values; STATE_END when
 * the song played to its end).
 */
public class PlayStateEvent {

    private final int currentState;

    public PlayStateEvent(int currentState) {
        this.currentState = currentState;
    }

    public int getCurrentState() {
        return currentState;
    }
}
