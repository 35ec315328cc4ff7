package com.yy.yylivesdk4cloud.audio;

/**
 * Audio modes and stream types of the device for loudspeaker, normal and HD use.
 */
public class AudioDeviceModeConfig {
    public int audioLoudMode;
    public int inputLoudStreamType;
    public int outputLoudStreamType;
    public int audioMode;
    public int inputStreamType;
    public int outputStreamType;
    public int audioHDMode;
    public int inputHDStreamType;
    public int outputHDStreamType;
    public int openScraPreduction;
    public int useJavaInputOpenslesOutput;
    public int oldSoftAecLogicOnLiveBroadcast;

    @Override
    public String toString() {
        return "AudioDeviceModeConfig{loud " + audioLoudMode + "/" + inputLoudStreamType + "/" + outputLoudStreamType
                + ", normal " + audioMode + "/" + inputStreamType + "/" + outputStreamType
                + ", hd " + audioHDMode + "/" + inputHDStreamType + "/" + outputHDStreamType + "}";
    }
}
