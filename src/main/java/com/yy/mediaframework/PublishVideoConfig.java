package com.yy.mediaframework;

import com.yy.mediaframework.base.VideoEncoderConfig;

/**
 * The encoder settings a publish runs with; the same fields as VideoEncoderConfig, for the live
 * SDK's publish calls.
 */
public class PublishVideoConfig extends VideoEncoderConfig {

    /** The play type the settings are for (0 when not given). */
    public int mPlayType;

    public PublishVideoConfig() {
    }

    public PublishVideoConfig(int playType) {
        mPlayType = playType;
    }

    /** Takes every encoder setting of config. */
    public void assign(VideoEncoderConfig config) {
        mEncodeWidth = config.mEncodeWidth;
        mEncodeHeight = config.mEncodeHeight;
        mFrameRate = config.mFrameRate;
        mBitRate = config.mBitRate;
        mEncodeType = config.mEncodeType;
        mEncodeParameter = config.mEncodeParameter;
        mLowDelay = config.mLowDelay;
    }
}
