package com.zennorix.huijiao.hotline.videoroom.karaoke.event;

import bilin.Push;

/**
 * The singing of a song of the room's karaoke list was paused.
 */
public class PauseSongEvent {

    private final Push.KaraokeSongInfo info;

    public PauseSongEvent(Push.KaraokeSongInfo info) {
        this.info = info;
    }

    public Push.KaraokeSongInfo getInfo() {
        return info;
    }
}
