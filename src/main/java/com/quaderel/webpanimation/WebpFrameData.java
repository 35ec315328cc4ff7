/*
 * Holds one frame of a decoded animation: the full image size, the frame's index, its offset and
 * size within the image, its blend and dispose modes, its delay, and its raw pixel bytes. An
 * instance is either filled field by field after the empty constructor or set all at once by the
 * full constructor. The frame helpers in WebpUtils read the offset, size and pixel bytes.
 */
package com.quaderel.webpanimation;

public class WebpFrameData {
    /**
     * The blend constants and the dispose constants share the values 0 and 1, so a value's meaning
     * depends on which field holds it.
     */
    public final static int sWebpMuxBlend = 0;
    public final static int sWebpMuxNoBlend = 1;
    public final static int sWebpMuxDisposeNone = 0;
    public final static int sWebpMuxDisposeBackground = 1;
    public int mImageWidth = 0;
    public int mImageHeight = 0;
    public int mFrameIndex = 0;
    public int mXOffset = 0;
    public int mYOffset = 0;
    public int mFrameHeight = 0;
    public int mFrameWidth = 0;
    public int mDisposeMethod = 0;
    public int mBlendMethod = 0;
    public float mFrameDelay = 0;

    /**
     * The helpers copy this array into a buffer of mFrameWidth * mFrameHeight * 4 bytes, so it
     * must not be longer than that.
     */
    public byte[] mFramedata = null;

    public WebpFrameData() {
    }

    /**
     * Parameter order is height before width and blend before dispose, unlike the field
     * declarations, so callers must match it exactly.
     */
    public WebpFrameData(int imageWidth, int imageHeight, int frameIndex, int xOffset, int yOffset, int frameHeight, int frameWidth, int blendMethod, int disposeMethod, float frameDelay, byte[] framedata) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mFrameIndex = frameIndex;
        mXOffset = xOffset;
        mYOffset = yOffset;
        mFrameHeight = frameHeight;
        mFrameWidth = frameWidth;
        mBlendMethod = blendMethod;
        mDisposeMethod = disposeMethod;
        mFrameDelay = frameDelay;
        mFramedata = framedata;
    }

    @Override
    public String toString() {
        // The pixel bytes are left out of the string.
        return "WebpFrameData{" +
                "mBlendMethod=" + mBlendMethod +
                ", mImageWidth=" + mImageWidth +
                ", mImageHeight=" + mImageHeight +
                ", mFrameIndex=" + mFrameIndex +
                ", mXOffset=" + mXOffset +
                ", mYOffset=" + mYOffset +
                ", mFrameHeight=" + mFrameHeight +
                ", mFrameWidth=" + mFrameWidth +
                ", mDisposeMethod=" + mDisposeMethod +
                ", mFrameDelay=" + mFrameDelay +
                '}';
    }
}
