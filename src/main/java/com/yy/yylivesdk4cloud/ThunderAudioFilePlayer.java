package com.yy.yylivesdk4cloud;

/**
 * A player of an audio file mixed into the published audio. Players are ordered by when they
 * were made.
 */
public class ThunderAudioFilePlayer implements Comparable<ThunderAudioFilePlayer> {

    private static int sNextId = 0;

    private final int mId;
    private boolean mDestroyed = false;

    public ThunderAudioFilePlayer() {
        synchronized (ThunderAudioFilePlayer.class) {
            mId = ++sNextId;
        }
    }

    public void destroyAudioFilePlayer() {
        mDestroyed = true;
    }

    @Override
    public int compareTo(ThunderAudioFilePlayer other) {
        return Integer.compare(mId, other.mId);
    }
}
