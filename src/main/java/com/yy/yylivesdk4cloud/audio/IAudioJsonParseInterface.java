package com.yy.yylivesdk4cloud.audio;

/**
 * Parses the audio settings of the service config (JSON arrays).
 */
public interface IAudioJsonParseInterface {

    void parseAudioEncodeConfig(String json);

    void parseAudioPreProcConfig(String json);

    void parseAudioOpensSlEsConfig(String json);

    void parseAudioDeviceModeConfig(String json);

    void parseAudioKaraokeCompConfig(String json);

    void parseAudioEffectConfig(String json);
}
