package com.zennorix.huijiao.call.api;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.zennorix.huijiao.utils.LogUtil;
import com.yy.ourtimes.R;

import java.io.IOException;

/**
 * The sounds of the call screens: the ringing of a call going out or coming in (repeated until
 * stopped), and the short tones of a match, its count-down, a talk's start and end, a hang-up and a
 * busy user. One sound plays at a time.
 */
public class CallApi {

    private static CallApi instance;

    private Context context;
    private int callType;
    private MediaPlayer player;
    private int playing;
    private boolean ringing;

    private CallApi() {
    }

    /**
     * The sound player, for the call screen of the given kind (CallType) now on show.
     */
    public static synchronized CallApi getInstance(Context context, int callType) {
        if (instance == null) {
            instance = new CallApi();
        }
        instance.context = context.getApplicationContext();
        instance.callType = callType;
        return instance;
    }

    /**
     * Stops the hang-up tone, if it still plays (the screen that played it has gone).
     */
    public static synchronized void stopHangupTone() {
        if (instance != null && instance.playing == R.raw.call_hangup) {
            instance.stopCurrent();
        }
    }

    /** The sound playing (its raw resource), 0 when none. */
    public int getPlaying() {
        return playing;
    }

    public int getCallType() {
        return callType;
    }

    /** The last seconds of a match's count-down. */
    public void playOnTimeDown() {
        play(R.raw.call_count_down, false, false);
    }

    /** A user was matched. */
    public void playOnConnWithTa() {
        play(R.raw.call_connect, false, false);
    }

    /** A talk began. */
    public void playOnCallStart() {
        play(R.raw.call_start, false, false);
    }

    /** A talk ended. */
    public void playOnCallStop() {
        play(R.raw.call_stop, false, false);
    }

    /** The ringing heard while calling out. */
    public void playCallout() {
        play(R.raw.call_ring_out, true, false);
    }

    /** The ringing of a call coming in. */
    public void playCalin() {
        play(R.raw.call_ring_in, true, true);
    }

    /**
     * The tone of the other user's state; 0: busy in another call.
     */
    public void playOnCall(int state) {
        play(R.raw.call_busy, false, false);
    }

    /** This user hung up; the tone comes from the speaker when it is on. */
    public void playHangupFromMe(boolean speaker) {
        play(R.raw.call_hangup, false, speaker);
    }

    /** The other user hung up. */
    public void playHangup(boolean speaker) {
        play(R.raw.call_hangup, false, speaker);
    }

    /**
     * Stops the ringing of a call, leaving a tone that plays.
     */
    public void stopCallMusic() {
        if (ringing) {
            stopCurrent();
        }
    }

    /** Stops the sound playing. */
    public void stopCurrent() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            player.release();
            player = null;
        }
        playing = 0;
        ringing = false;
    }

    private void play(int sound, boolean repeat, boolean loud) {
        stopCurrent();
        playing = sound;
        ringing = repeat;
        if (context == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        try (AssetFileDescriptor afd = context.getResources().openRawResourceFd(sound)) {
            // a loud sound goes to the speaker's stream, the others to the earpiece's
            mp.setAudioStreamType(loud ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mp.setLooping(repeat);
            mp.prepare();
        } catch (IOException | RuntimeException e) {
            // the device could not open the sound: nothing is heard
            LogUtil.i("CallApi", "can't play sound " + sound + ": " + e);
            mp.release();
            return;
        }
        player = mp;
        mp.setOnCompletionListener(done -> {
            if (done == player) {
                stopCurrent();
            }
        });
        mp.start();
    }
}
