package com.zennorix.huijiao.hotline.videoroom.karaoke.event;

import java.util.List;

import bilin.Push;

/**
 * The room's karaoke list as it is now, the song being sung or prepared first.
 */
public class SongsListEvent {

    private final List<Push.KaraokeSongInfo> karaokeSongInfos;

    public SongsListEvent(List<Push.KaraokeSongInfo> karaokeSongInfos) {
        this.karaokeSongInfos = karaokeSongInfos;
    }

    public List<Push.KaraokeSongInfo> getKaraokeSongInfos() {
        return karaokeSongInfos;
    }
}
