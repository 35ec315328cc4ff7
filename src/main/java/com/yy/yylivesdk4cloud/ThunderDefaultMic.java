package com.yy.yylivesdk4cloud;

/**
 * The device microphone as the audio capture; the engine records it itself.
 */
public class ThunderDefaultMic extends ThunderAudioCapture {

    @Override
    public void startCapture(ThunderPublisher.IAudioPublisher audioPublisher) {
    }

    @Override
    public void stopCapture() {
    }
}
