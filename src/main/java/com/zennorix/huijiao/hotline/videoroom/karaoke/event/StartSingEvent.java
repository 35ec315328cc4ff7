package com.zennorix.huijiao.hotline.videoroom.karaoke.event;

import bilin.Push;

/**
 * A song of the room's karaoke list is being sung (begun or resumed).
 */
public class StartSingEvent {

    private final Push.KaraokeSongInfo info;

    public StartSingEvent(Push.KaraokeSongInfo info) {
        this.info = info;
    }

    public Push.KaraokeSongInfo getInfo() {
        return info;
    }
}
