package com.zennorix.huijiao.hotline.videoroom.karaoke.event;

import bilin.Push;

/**
 * The singing of a song of the room's karaoke list was ended, by the user optId.
 */
public class TerminateSongEvent {

    private final Push.KaraokeSongInfo info;
    private final long optId;

    public TerminateSongEvent(Push.KaraokeSongInfo info, long optId) {
        this.info = info;
        this.optId = optId;
    }

    public Push.KaraokeSongInfo getInfo() {
        return info;
    }

    public long getOptId() {
        return optId;
    }
}
