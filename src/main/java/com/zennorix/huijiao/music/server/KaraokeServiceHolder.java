package com.zennorix.huijiao.music.server;

import com.zennorix.huijiao.BLHJApplication;

/**
 * The karaoke services the app shares.
 */
public class KaraokeServiceHolder {

    private static DownloadKaraokeSongDbManager downloadKaraokeSongDbManager;

    public static synchronized DownloadKaraokeSongDbManager getDownloadKaraokeSongDbManager() {
        if (downloadKaraokeSongDbManager == null) {
            downloadKaraokeSongDbManager = new DownloadKaraokeSongDbManager(BLHJApplication.app);
        }
        return downloadKaraokeSongDbManager;
    }
}
