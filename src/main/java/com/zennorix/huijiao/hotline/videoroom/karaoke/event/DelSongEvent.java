package com.zennorix.huijiao.hotline.videoroom.karaoke.event;

import bilin.Push;

/**
 * A song was taken out of the room's karaoke list.
 */
public class DelSongEvent {

    private final Push.KaraokeSongInfo info;

    public DelSongEvent(Push.KaraokeSongInfo info) {
        this.info = info;
    }

    public Push.KaraokeSongInfo getInfo() {
        return info;
    }
}
