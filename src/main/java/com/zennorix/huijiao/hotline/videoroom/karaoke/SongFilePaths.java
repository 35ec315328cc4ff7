package com.zennorix.huijiao.hotline.videoroom.karaoke;

/**
 * The files of a downloaded karaoke song: 1 the lyrics (LRC), 2 the accompaniment, 3 the song with
 * its original singing; a missing file's path is null.
 */
public class SongFilePaths {
    public String filePath1;
    public String filePath2;
    public String filePath3;
}
