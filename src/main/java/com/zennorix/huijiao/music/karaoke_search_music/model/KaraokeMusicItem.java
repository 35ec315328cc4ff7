package com.zennorix.huijiao.music.karaoke_search_music.model;

import bilin.searchserver.Searchserver;

/**
 * A karaoke song found by a search, with where it stands on this phone: its package not
 * downloaded (state 0, or -1 after a failed download), downloading (1, with the progress in
 * percent) or downloaded (2); selected once it is in the room's karaoke list for the user.
 */
public class KaraokeMusicItem {

    public static final int STATE_FAILED = -1;
    public static final int STATE_NOT_DOWNLOADED = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOADED = 2;

    private long resourceId;
    private String name;
    private String artist;
    private String uploadBy;
    private String pkgLen;
    private String duration;
    private String url;
    private int state;
    private double progress;
    private boolean selected;

    public static KaraokeMusicItem from(Searchserver.KaraokeSong song) {
        KaraokeMusicItem item = new KaraokeMusicItem();
        item.resourceId = song.getResourceid();
        item.name = song.getName();
        item.artist = song.getArtist();
        item.uploadBy = song.getUploadBy();
        item.pkgLen = song.getPkgLen() > 0 ? String.valueOf(song.getPkgLen()) : "";
        item.duration = song.getDuration() > 0 ? String.valueOf(song.getDuration()) : "";
        item.url = song.getUrl();
        return item;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getUploadBy() {
        return uploadBy;
    }

    /** The package's size in bytes, "" when unknown. */
    public String getPkgLen() {
        return pkgLen;
    }

    /** The song's length in seconds, "" when unknown. */
    public String getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
