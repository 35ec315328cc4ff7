package com.yy.videoplayer.videoview;

import android.graphics.Bitmap;

import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.render.YYRenderFrameBuffer;

/**
 * A view of the video player that plays one stream (or, with the Ext calls, several streams by
 * index).
 */
public interface YSpVideoView {

    enum ViewType {
        GLView,
        SFView
    }

    ViewType getViewType();

    boolean setScaleMode(VideoConstant.ScaleMode mode);

    VideoConstant.ScaleMode getScaleMode();

    boolean setScaleModeEx(int videoIndex, VideoConstant.ScaleMode mode);

    VideoConstant.ScaleMode getScaleModeEx(int videoIndex);

    void setPlayListner(PlayNotify.PlayListner listener);

    void linkToStream(long groupId, long streamId);

    void linkToStreamExt(long groupId, long streamId, int videoIndex);

    void unLinkFromStream(long groupId, long streamId);

    void unLinkFromStreamExt(long groupId, long streamId, int videoIndex);

    void unLinkFromStream();

    void init();

    void release();

    boolean isReleased();

    void onPause();

    void onResume();

    void stopRender();

    void setOrientation(OrientationType type, int angle, boolean isOrientationLandscape);

    void onParentSizeChanged(int width, int height);

    YYRenderFrameBuffer getRenderFrameBuffer();

    void setVrStream(boolean vr);

    Bitmap getVideoScreenshot();

    Bitmap getVideoScreenshotExt(int videoIndex);

    void setVideoInfoCallback(IVideoInfoCallback callback);

    YspVideoViewInfo getVideoViewInfo(long streamId);
}
