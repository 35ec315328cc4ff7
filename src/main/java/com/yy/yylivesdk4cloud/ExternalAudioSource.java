package com.yy.yylivesdk4cloud;

/**
 * Audio the app pushes itself (pushCustomAudioFrame), in frames of the given length; frames
 * pushed while the capture is not started are dropped.
 */
public class ExternalAudioSource extends ThunderAudioCapture {

    private final int mFrameMs;
    private final int mMode;
    private volatile ThunderPublisher.IAudioPublisher mPublisher;

    public ExternalAudioSource(int frameMs, int mode) {
        mFrameMs = frameMs;
        mMode = mode;
    }

    @Override
    public void startCapture(ThunderPublisher.IAudioPublisher audioPublisher) {
        mPublisher = audioPublisher;
    }

    @Override
    public void stopCapture() {
        mPublisher = null;
    }

    public void pushCustomAudioFrame(byte[] data, long ptsMs) {
        ThunderPublisher.IAudioPublisher p = mPublisher;
        if (p != null) {
            p.pushAudioData(data, ptsMs);
        }
    }

    @Override
    public String toString() {
        return "ExternalAudioSource{" + mFrameMs + "ms, mode " + mMode + "}";
    }
}
