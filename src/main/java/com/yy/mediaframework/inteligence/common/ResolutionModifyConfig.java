package com.yy.mediaframework.inteligence.common;

import com.yy.mediaframework.base.VideoEncoderType;

/**
 * One step the encoder may take when the network changes: a size with its bitrate and frame rate
 * ranges, encoder and encoder parameters.
 */
public class ResolutionModifyConfig {
    public int width;
    public int height;
    public int minCodeRate;
    public int maxCodeRate;
    public int minFrameRate;
    public int maxFrameRate;
    public VideoEncoderType videoEncoderType;
    public String encoderParams;

    public ResolutionModifyConfig(int width, int height, int minCodeRate, int maxCodeRate, int minFrameRate,
                                  int maxFrameRate, VideoEncoderType videoEncoderType, String encoderParams) {
        this.width = width;
        this.height = height;
        this.minCodeRate = minCodeRate;
        this.maxCodeRate = maxCodeRate;
        this.minFrameRate = minFrameRate;
        this.maxFrameRate = maxFrameRate;
        this.videoEncoderType = videoEncoderType;
        this.encoderParams = encoderParams;
    }
}
