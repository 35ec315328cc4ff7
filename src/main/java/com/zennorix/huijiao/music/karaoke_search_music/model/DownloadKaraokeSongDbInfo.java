package com.zennorix.huijiao.music.karaoke_search_music.model;

/**
 * A karaoke song a user downloaded: the music resource id, its name and the folder its files are
 * in.
 */
public class DownloadKaraokeSongDbInfo {

    private int userId;
    private long musicId;
    private String name;
    private String localPath;

    public DownloadKaraokeSongDbInfo(int userId, long musicId, String name, String localPath) {
        this.userId = userId;
        this.musicId = musicId;
        this.name = name;
        this.localPath = localPath;
    }

    public int getUserId() {
        return userId;
    }

    public long getMusicId() {
        return musicId;
    }

    public String getName() {
        return name;
    }

    public String getLocalPath() {
        return localPath;
    }
}
