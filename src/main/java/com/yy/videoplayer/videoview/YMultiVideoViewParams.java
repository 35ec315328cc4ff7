package com.yy.videoplayer.videoview;

import android.graphics.Bitmap;

/**
 * Layout of a YVideoViewMultiVideo: how many videos it shows, where each is drawn, and the
 * background picture with its position.
 */
public class YMultiVideoViewParams {
    public int mTotalVideoCnt;
    public VideoPosition[] mDrawPosition;
    public Bitmap background;
    public VideoPosition backgroudPosition;

    /** Copies src into dst; a null src leaves dst as it is. */
    public static void clonePosition(VideoPosition src, VideoPosition dst) {
        if (src == null || dst == null) {
            return;
        }
        dst.mIndex = src.mIndex;
        dst.mX = src.mX;
        dst.mY = src.mY;
        dst.mWidth = src.mWidth;
        dst.mHeight = src.mHeight;
    }
}
