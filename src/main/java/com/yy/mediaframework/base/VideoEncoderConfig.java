package com.yy.mediaframework.base;

/**
 * How a video is encoded: size, frame rate, bitrate (bits per second), encoder, its extra
 * parameters and whether to favour low delay.
 */
public class VideoEncoderConfig {
    public int mEncodeWidth = 368;
    public int mEncodeHeight = 640;
    public int mFrameRate = 15;
    public int mBitRate = 600 * 1000;
    public VideoEncoderType mEncodeType = VideoEncoderType.HARD_ENCODER_H264;
    public String mEncodeParameter = "";
    public boolean mLowDelay = false;

    @Override
    public String toString() {
        return mEncodeWidth + "x" + mEncodeHeight + "@" + mFrameRate + " " + mBitRate + " " + mEncodeType
                + " lowDelay:" + mLowDelay + " param:" + mEncodeParameter;
    }
}
