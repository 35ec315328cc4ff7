package com.zennorix.huijiao.hotline.videoroom.karaoke;

import com.zennorix.huijiao.utils.StringUtil;

import java.io.File;

/**
 * The user's karaoke singing in a room: the song's files, its lyrics and the music player, with
 * the volumes, semitone and sound effect of the singing. A song with both the accompaniment and
 * the original singing can switch between them (instrumental: the accompaniment).
 */
public class KaraokeManager {

    private static final KaraokeManager instance = new KaraokeManager();

    private final MusicPlayer player = new MusicPlayer();
    private SongFilePaths songFilePaths;
    private LyricParser lyricParser;
    private boolean instrumental = true;

    public static KaraokeManager getInstance() {
        return instance;
    }

    /**
     * Plays a song's music (the accompaniment when it has one); the same song, paused, goes on
     * where it was.
     */
    public synchronized void play(SongFilePaths paths) {
        if (paths == null) {
            return;
        }
        if (songFilePaths != null && samePaths(songFilePaths, paths) && isMusicPause()) {
            player.resumeMusic();
            return;
        }
        songFilePaths = paths;
        lyricParser = LyricParser.parse(paths.filePath1);
        instrumental = exists(paths.filePath2);
        player.playMusic(instrumental ? paths.filePath2 : paths.filePath3);
    }

    public synchronized void pauseMusic() {
        player.pauseMusic();
    }

    public synchronized void stopMusic() {
        player.stopMusic();
    }

    /** Ends karaoke: the music stops and the song is forgotten. */
    public synchronized void closeKaraoke() {
        player.stopMusic();
        player.removeMusic();
        songFilePaths = null;
        lyricParser = null;
    }

    public boolean isMusicPlaying() {
        return player.isMusicPlaying();
    }

    public boolean isMusicPause() {
        return player.getCurrentMusicState() == MusicPlayer.STATE_PAUSED;
    }

    /** Whether the accompaniment (not the original singing) is played. */
    public synchronized boolean isInstrumental() {
        return instrumental;
    }

    /** Whether the song has both the accompaniment and the original singing. */
    public synchronized boolean isBothExist() {
        return songFilePaths != null && exists(songFilePaths.filePath2) && exists(songFilePaths.filePath3);
    }

    /** Plays the original singing (or the accompaniment) from where the song is. */
    public synchronized void switchOriginal(boolean original) {
        if (!isBothExist() || original != instrumental) {
            return;
        }
        instrumental = !original;
        player.switchMusic(instrumental ? songFilePaths.filePath2 : songFilePaths.filePath3, player.getCurrentPlayTimeMS());
    }

    /** The lyric line sung now and the next one; null without lyrics. */
    public synchronized LyricParser.LyricLine[] getCurrentLyric() {
        if (lyricParser == null) {
            return null;
        }
        return lyricParser.getLyricAt(player.getCurrentPlayTimeMS());
    }

    public void setMusicVolume(int volume) {
        player.setMusicVolume(volume);
    }

    public void setMicVolume(int volume) {
        player.setMicVolume(volume);
    }

    public void setSemitoneProgress(int value) {
        player.setSemitoneProgress(value);
    }

    public void setEffectModel(EffectModel effectModel) {
        player.setEffectModel(effectModel);
    }

    /** Sets the engine's reverb mode itself. */
    public void setEffectModel(int mode) {
        player.setEffectModel(new EffectModel(mode));
    }

    /** The music player (the device). */
    public MusicPlayer getMusicPlayer() {
        return player;
    }

    private static boolean exists(String path) {
        return StringUtil.isNotEmpty(path) && new File(path).exists();
    }

    private static boolean samePaths(SongFilePaths a, SongFilePaths b) {
        return StringUtil.isNotEmpty(a.filePath2) ? a.filePath2.equals(b.filePath2)
                : a.filePath3 != null && a.filePath3.equals(b.filePath3);
    }
}
