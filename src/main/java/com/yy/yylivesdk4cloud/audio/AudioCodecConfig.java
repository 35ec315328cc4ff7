package com.yy.yylivesdk4cloud.audio;

/**
 * One audio encoder setting of the service config, by profile index.
 */
public class AudioCodecConfig {
    public int codec;
    public int sampleRate;
    public int channels;
    public int bitrate;

    @Override
    public String toString() {
        return "AudioCodecConfig{codec " + codec + ", " + sampleRate + "Hz x" + channels + ", " + bitrate + "bps}";
    }
}
