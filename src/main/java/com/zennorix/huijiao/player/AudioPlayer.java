package com.zennorix.huijiao.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.zennorix.huijiao.utils.LogUtil;

/**
 * The app's one player of voice clips from URLs; its events go to one listener.
 */
public class AudioPlayer {

    private static final AudioPlayer instance = new AudioPlayer();

    private MediaPlayer player;
    private YMediaPlayerListener listener;
    private boolean playing;

    public static AudioPlayer getInstance() {
        return instance;
    }

    public void setYMediaPlayerListener(YMediaPlayerListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Plays a clip, stopping the one playing.
     */
    public void playUrl(String url) {
        stop();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(mp -> {
            mp.start();
            playing = true;
            if (listener != null) {
                listener.onPlayStart();
            }
        });
        player.setOnCompletionListener(mp -> {
            playing = false;
            release();
            if (listener != null) {
                listener.onCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            playing = false;
            release();
            if (listener != null) {
                listener.onError(what, extra);
            }
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onInfo(what, extra);
            }
            return false;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (listener != null) {
                listener.onBufferingUpdate(percent);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (listener != null) {
                listener.onSeekComplete();
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.e("AudioPlayer", "can't play " + url, e);
            release();
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * Stops the clip playing, if any.
     */
    public void stop() {
        if (player == null) {
            return;
        }
        boolean wasPlaying = playing;
        playing = false;
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
            // not started yet
        }
        release();
        if (wasPlaying && listener != null) {
            listener.onPlayStop();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
