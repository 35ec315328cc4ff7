package com.yy.yylivesdk4cloud.audio;

/**
 * Takes the audio settings parsed from the service config; an empty or null array means the
 * setting could not be parsed.
 */
public interface IAudioConfigCallbackInterface {

    void notifyAudioEncodeJsonConfigResult(AudioCodecConfig[] value);

    void notifyAudioPreProcJsonConfigResult(AudioPreProcConfig[] value);

    void notifyAudioOpenSlEsJsonConfigResult(AudioOpenSlEsConfig[] value);

    void notifyAudioDeviceModeJsonConfigResult(AudioDeviceModeConfig[] value);

    void notifyAudioKaraokeCompJsonConfigResult(AudioKaraokeCompensateConfig[] value);

    void notifyAudioEffectJsonConfigResult(AudioEffectConfig[] value);
}
