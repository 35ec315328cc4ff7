package com.yy.yylivesdk4cloud.audio;

/**
 * The delay compensation of karaoke on this device.
 */
public class AudioKaraokeCompensateConfig {
    public int compValue;

    @Override
    public String toString() {
        return "AudioKaraokeCompensateConfig{" + compValue + "}";
    }
}
