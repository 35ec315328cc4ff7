package com.zennorix.huijiao.hotline.videoroom.karaoke;

import java.util.ArrayList;
import java.util.List;

import bilin.Push;

/**
 * The room's karaoke list as the last push gave it.
 */
public class KaraokeSongCache {

    private static final KaraokeSongCache instance = new KaraokeSongCache();

    private List<Push.KaraokeSongInfo> songInfos = new ArrayList<>();

    public static KaraokeSongCache getInstance() {
        return instance;
    }

    public synchronized List<Push.KaraokeSongInfo> getSongInfos() {
        return songInfos;
    }

    public synchronized void setSongInfos(List<Push.KaraokeSongInfo> songInfos) {
        this.songInfos = songInfos == null ? new ArrayList<>() : songInfos;
    }
}
