package com.yy.audioengine;

import android.os.SystemClock;

import java.io.File;

/**
 * Stand-in for the audio engine's file player, a device: it plays a music file to the speaker and
 * into the audio the user sends, mixed with the microphone. Nothing sounds here: it opens a file
 * that exists, keeps its state (playing, paused, stopped), the volumes, semitone and reverb mode it
 * is handed, and counts the play position by the clock (SystemClock.uptimeMillis) while playing.
 */
public class KaraokeFilePlayer {

    private String path;
    private boolean playing;
    private boolean paused;
    private long positionMs;
    private long playingSince;
    private int playVolume = 50;
    private int micVolume = 50;
    private int semitone;
    private int reverbMode;

    /** Opens a file to play; false when there is no such file. */
    public synchronized boolean open(String path) {
        stop();
        if (path == null || !new File(path).isFile()) {
            this.path = null;
            return false;
        }
        this.path = path;
        positionMs = 0;
        return true;
    }

    public synchronized void play() {
        if (path == null || playing) {
            return;
        }
        playing = true;
        paused = false;
        playingSince = SystemClock.uptimeMillis();
    }

    public synchronized void pause() {
        if (playing) {
            positionMs = getCurrentPlayTimeMS();
            playing = false;
            paused = true;
        }
    }

    public synchronized void resume() {
        if (paused) {
            paused = false;
            playing = true;
            playingSince = SystemClock.uptimeMillis();
        }
    }

    public synchronized void stop() {
        playing = false;
        paused = false;
        positionMs = 0;
    }

    public synchronized void close() {
        stop();
        path = null;
    }

    public synchronized void seekTo(long ms) {
        positionMs = Math.max(0, ms);
        playingSince = SystemClock.uptimeMillis();
    }

    public synchronized long getCurrentPlayTimeMS() {
        return playing ? positionMs + SystemClock.uptimeMillis() - playingSince : positionMs;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    public synchronized String getPath() {
        return path;
    }

    public synchronized void setPlayVolume(int volume) {
        playVolume = volume;
    }

    public synchronized int getPlayVolume() {
        return playVolume;
    }

    public synchronized void setMicVolume(int volume) {
        micVolume = volume;
    }

    public synchronized int getMicVolume() {
        return micVolume;
    }

    public synchronized void setSemitone(int semitone) {
        this.semitone = semitone;
    }

    public synchronized int getSemitone() {
        return semitone;
    }

    public synchronized void setReverbMode(int reverbMode) {
        this.reverbMode = reverbMode;
    }

    public synchronized int getReverbMode() {
        return reverbMode;
    }
}
