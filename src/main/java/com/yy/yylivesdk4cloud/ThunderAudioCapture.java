package com.yy.yylivesdk4cloud;

/**
 * An audio capture: started with the publisher its audio goes to.
 */
public abstract class ThunderAudioCapture {

    public abstract void startCapture(ThunderPublisher.IAudioPublisher audioPublisher);

    public abstract void stopCapture();
}
