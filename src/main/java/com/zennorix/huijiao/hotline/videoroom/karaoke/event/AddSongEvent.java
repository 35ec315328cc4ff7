package com.zennorix.huijiao.hotline.videoroom.karaoke.event;

import bilin.Push;

/**
 * A song was added to the room's karaoke list.
 */
public class AddSongEvent {

    private final Push.KaraokeSongInfo info;

    public AddSongEvent(Push.KaraokeSongInfo info) {
        this.info = info;
    }

    public Push.KaraokeSongInfo getInfo() {
        return info;
    }
}
