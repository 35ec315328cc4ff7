package com.yy.mediaframework.base;

/**
 * The encoder a video is published with.
 */
public enum VideoEncoderType {
    DEFAULT,
    HARD_ENCODER_H264,
    SOFT_ENCODER_X264,
    HARD_ENCODER_H265,
    SOFT_ENCODER_H265,
    ERROR
}
