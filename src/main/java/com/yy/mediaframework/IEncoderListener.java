package com.yy.mediaframework;

import com.yy.mediaframework.base.VideoEncoderType;

/**
 * Hears what a capture session's encoder does.
 */
public interface IEncoderListener {

    void onEncodeStat(int bitRate, int frameRate);

    void onEncodeResolution(int width, int height);

    void onEncodeEncParam(String encParamStr);

    void onEncodeFirstFrame();

    void onEncodeFrameData(byte[] data, int offset, long pts, long dts, int isSyncFrame, VideoEncoderType encoderType);

    void onWaterMarkSizeChange(int width, int height);

    void onEncoderSwitch();
}
