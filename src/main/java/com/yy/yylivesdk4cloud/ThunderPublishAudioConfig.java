package com.yy.yylivesdk4cloud;

/**
 * How the published audio is encoded: the profile, or the audio config of the room.
 */
public class ThunderPublishAudioConfig {
    public int profile;
    public boolean bUseAudioProfile;
    public int audioConfig;
    public int commutMode;
    public int scenarioMode;
    public int roomConfig;

    public ThunderPublishAudioConfig(int profile) {
        this.profile = profile;
    }

    @Override
    public String toString() {
        return "ThunderPublishAudioConfig{profile " + profile + ", useProfile " + bUseAudioProfile + ", config " + audioConfig
                + ", commut " + commutMode + ", scenario " + scenarioMode + ", room " + roomConfig + "}";
    }
}
