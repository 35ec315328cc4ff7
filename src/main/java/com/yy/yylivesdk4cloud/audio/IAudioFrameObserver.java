package com.yy.yylivesdk4cloud.audio;

/**
 * Sees the recorded and the played PCM audio, in the formats set on ThunderAPI.
 */
public interface IAudioFrameObserver {

    boolean onRecordAudioFrame(byte[] data, int dataSize);

    boolean onPlaybackAudioFrame(byte[] data, int dataSize);
}
