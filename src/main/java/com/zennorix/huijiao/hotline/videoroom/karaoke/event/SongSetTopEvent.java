package com.zennorix.huijiao.hotline.videoroom.karaoke.event;

import bilin.Push;

/**
 * A song was set on top of the room's karaoke list (next to be sung).
 */
public class SongSetTopEvent {

    private final Push.KaraokeSongInfo info;

    public SongSetTopEvent(Push.KaraokeSongInfo info) {
        this.info = info;
    }

    public Push.KaraokeSongInfo getInfo() {
        return info;
    }
}
