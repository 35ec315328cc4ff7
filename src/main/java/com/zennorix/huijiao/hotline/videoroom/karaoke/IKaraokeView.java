/*
 * Events the karaoke logic sends to its view: the song queue, a song starting, pausing, stopping,
 * being added, removed or pinned, playback errors and dropping the mic.
 */
package com.zennorix.huijiao.hotline.videoroom.karaoke;

import android.support.annotation.NonNull;

import bilin.Push;

import java.util.List;

public interface IKaraokeView {

    /**
     * The shown implementation treats the first entry as the current song.
     */
    void updateSongs(List<Push.KaraokeSongInfo> songInfos);

    // 开始唱歌，通知界面
    void onStartSong(@NonNull final Push.KaraokeSongInfo song);

    // 设置置顶歌曲id
    void onSongSetTop(@NonNull String songId);

    // 暂停唱歌
    void onPauseSong(@NonNull Push.KaraokeSongInfo songInfo);

    // 停止唱歌（切歌）
    void onStopSong(@NonNull Push.KaraokeSongInfo songInfo,long userId);

    // 删除歌曲
    void onDelSong(@NonNull Push.KaraokeSongInfo songInfo);

    // 新增歌曲
    void onAddSong(@NonNull Push.KaraokeSongInfo songInfo);

    // 播放报错
    void onPlayErr(@NonNull String music);

    void onDropMic();
}
