package com.yy.mediaframework;

import com.yy.mediaframework.base.VideoEncoderType;

/**
 * Takes the encoded frames of a publish.
 */
public interface IPublishListener {

    void onEncodeFrameData(byte[] data, int size, long pts, long dts, int flags, VideoEncoderType encoderType);
}
