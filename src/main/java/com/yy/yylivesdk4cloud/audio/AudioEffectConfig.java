package com.yy.yylivesdk4cloud.audio;

/**
 * A sound effect of the service config, by id, with its parameters (JSON).
 */
public class AudioEffectConfig {
    public int id;
    public String params;

    @Override
    public String toString() {
        return "AudioEffectConfig{" + id + ": " + params + "}";
    }
}
