package com.zennorix.huijiao.dynamic.voice.play;

import android.os.Handler;
import android.os.Looper;

/**
 * What plays besides a chat's voice clip: while a clip plays, the stream (the room's sound heard
 * meanwhile) is held and the seconds the clip has played are counted.
 */
public class VoicePlayer {

    private static final VoicePlayer INSTANCE = new VoicePlayer();

    /** Whole seconds since the timing started. */
    public int elapsedSeconds;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean streamOn = true;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            handler.postDelayed(this, 1000);
        }
    };

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    public void stopStream() {
        streamOn = false;
    }

    public void startStream() {
        streamOn = true;
    }

    public void startTiming() {
        handler.removeCallbacks(tick);
        elapsedSeconds = 0;
        handler.postDelayed(tick, 1000);
    }

    public void stopTiming() {
        handler.removeCallbacks(tick);
    }
}
