package com.yy.videoplayer.videoview;

/**
 * Where one video is drawn in a multi-video view: its index, left, top, width and height in
 * pixels.
 */
public class VideoPosition {
    public int mIndex;
    public int mX;
    public int mY;
    public int mWidth;
    public int mHeight;
}
