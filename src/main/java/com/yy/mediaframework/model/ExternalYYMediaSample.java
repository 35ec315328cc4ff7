package com.yy.mediaframework.model;

import com.yy.mediaframework.base.VideoEncoderType;

/**
 * One frame the app encoded itself, handed to the capture session to be published as is.
 */
public class ExternalYYMediaSample {
    public byte[] mData;
    public int mSize;
    public long mPts;
    public long mDts;
    public boolean mIsSyncFrame;
    public VideoEncoderType mEncodeType = VideoEncoderType.HARD_ENCODER_H264;
}
