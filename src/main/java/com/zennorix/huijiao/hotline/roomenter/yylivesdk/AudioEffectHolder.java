package com.zennorix.huijiao.hotline.roomenter.yylivesdk;

import android.content.Context;

import com.zennorix.huijiao.utils.LogUtil;

/**
 * The app's audio engine parts.
 */
public class AudioEffectHolder {

    private static final AudioEffect audioEffect = new AudioEffect();
    private static final VideoSDK videoSDK = new VideoSDK();

    /** The video of a video room. */
    public static VideoSDK getVideoSDKInstance() {
        return videoSDK;
    }

    public static AudioEffect getAudioEffectInstance() {
        return audioEffect;
    }

    /** The voice room of a talk. */
    public static YYLiveSdk.Voice getVoiceInstance() {
        return YYLiveSdk.getVoiceInstance();
    }

    /** The audio of the device in the voice room. */
    public static YYLiveSdk.AudioSDK getAudioSDKInstance() {
        return YYLiveSdk.getAudioSDKInstance();
    }

    /**
     * The voice effects of the audio engine: the audio enhancement ("audio super") and whether a
     * headset is in use, which the enhancement takes into account.
     */
    public static class AudioEffect {
        private boolean audioSuperReady;
        private boolean audioSuperOn;
        private boolean usingHeadset;

        public synchronized void initAudioSuper(Context context) {
            audioSuperReady = true;
        }

        /**
         * Turns the enhancement on or off; it is on only once initAudioSuper has run.
         */
        public synchronized void setAudioSuperOnOff(boolean on) {
            audioSuperOn = on && audioSuperReady;
            LogUtil.i("AudioEffect", "audio super " + audioSuperOn);
        }

        /**
         * A headset came in or went out: the voice goes to it, or back to where it was.
         */
        public void setUsingHeadset(boolean usingHeadset) {
            synchronized (this) {
                this.usingHeadset = usingHeadset;
            }
            YYLiveSdk.getAudioSDKInstance().onHeadsetChanged();
        }

        public synchronized boolean isAudioSuperOn() {
            return audioSuperOn;
        }

        public synchronized boolean isUsingHeadset() {
            return usingHeadset;
        }
    }
}
