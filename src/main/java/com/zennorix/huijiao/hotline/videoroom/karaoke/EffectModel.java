package com.zennorix.huijiao.hotline.videoroom.karaoke;

/**
 * A sound effect (reverb) of karaoke singing: its name and the engine's reverb mode.
 */
public class EffectModel {

    private String mReverbName;
    private int mReverbMode;

    public EffectModel() {
    }

    public EffectModel(int mReverbMode) {
        this.mReverbMode = mReverbMode;
    }

    public String getmReverbName() {
        return mReverbName;
    }

    public void setmReverbName(String mReverbName) {
        this.mReverbName = mReverbName;
    }

    public int getmReverbMode() {
        return mReverbMode;
    }

    public void setmReverbMode(int mReverbMode) {
        this.mReverbMode = mReverbMode;
    }
}
