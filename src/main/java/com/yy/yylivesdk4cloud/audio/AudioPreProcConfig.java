package com.yy.yylivesdk4cloud.audio;

/**
 * Audio pre-processing of a scene: echo cancelling, noise suppression, gain control.
 */
public class AudioPreProcConfig {
    public int sceneId;
    public boolean aec;
    public boolean ns;
    public boolean agc;

    @Override
    public String toString() {
        return "AudioPreProcConfig{scene " + sceneId + ", aec " + aec + ", ns " + ns + ", agc " + agc + "}";
    }
}
