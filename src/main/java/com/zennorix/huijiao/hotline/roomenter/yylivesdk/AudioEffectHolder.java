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

        public synchronized void setUsingHeadset(boolean usingHeadset) {
            this.usingHeadset = usingHeadset;
        }

        public synchronized boolean isAudioSuperOn() {
            return audioSuperOn;
        }

        public synchronized boolean isUsingHeadset() {
            return usingHeadset;
        }
    }
}
