package com.zennorix.huijiao.hotline.videoroom.karaoke;

import android.support.annotation.NonNull;

import com.yy.audioengine.KaraokeFilePlayer;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.PlayStateEvent;

/**
 * The karaoke music player: the audio engine's file player playing the accompaniment mixed with
 * the microphone. Each change of its state is posted on the room's bus (PlayStateEvent).
 */
public class MusicPlayer implements IMusicPlayer {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;
    public static final int STATE_END = 4;

    private final KaraokeFilePlayer player = new KaraokeFilePlayer();
    private int state = STATE_IDLE;

    @Override
    public void setMusicVolume(int volume) {
        player.setPlayVolume(volume);
    }

    @Override
    public void setMicVolume(int volume) {
        player.setMicVolume(volume);
    }

    @Override
    public void playMusic(@NonNull String path) {
        if (player.open(path)) {
            player.play();
            setState(STATE_PLAYING);
        } else {
            setState(STATE_STOPPED);
        }
    }

    @Override
    public void pauseMusic() {
        if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    @Override
    public void resumeMusic() {
        if (state == STATE_PAUSED) {
            player.resume();
            setState(STATE_PLAYING);
        }
    }

    @Override
    public void stopMusic() {
        if (state == STATE_PLAYING || state == STATE_PAUSED) {
            player.stop();
            setState(STATE_STOPPED);
        }
    }

    @Override
    public void setSemitoneProgress(int value) {
        player.setSemitone(value);
    }

    @Override
    public void removeMusic() {
        player.close();
        setState(STATE_IDLE);
    }

    @Override
    public boolean isMusicPlaying() {
        return state == STATE_PLAYING;
    }

    @Override
    public int getCurrentMusicState() {
        return state;
    }

    @Override
    public void setEffectModel(EffectModel effectModel) {
        if (effectModel != null) {
            player.setReverbMode(effectModel.getmReverbMode());
        }
    }

    /** Where the music is, in milliseconds from its start. */
    public long getCurrentPlayTimeMS() {
        return player.getCurrentPlayTimeMS();
    }

    /** Plays another file from the given position (the original singing instead of the accompaniment). */
    public void switchMusic(@NonNull String path, long positionMs) {
        boolean wasPaused = state == STATE_PAUSED;
        if (player.open(path)) {
            player.play();
            player.seekTo(positionMs);
            if (wasPaused) {
                player.pause();
            }
        }
    }

    /** The music played to its end. */
    public void onMusicEnd() {
        player.stop();
        setState(STATE_END);
    }

    /** The device's own player, as the engine holds it. */
    public KaraokeFilePlayer getDevice() {
        return player;
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            EventBus2.post(new PlayStateEvent(newState));
        }
    }
}
