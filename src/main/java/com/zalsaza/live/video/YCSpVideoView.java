package com.zalsaza.live.video;

import com.zalsaza.live.YCConstant;

/**
 * A view that plays one video stream of the media engine. It is registered with the engine
 * (YCMediaRequest.YCAddSpVideoView) and linked to a stream; the engine then reports the play
 * events to its listener.
 */
public interface YCSpVideoView {

    /** GLView draws with OpenGL, SFView on a plain surface, TXView decodes in hardware to a texture. */
    enum ViewType {
        GLView,
        SFView,
        TXView
    }

    ViewType getViewType();

    /** Makes the view ready to play again after release(). */
    void init();

    void release();

    boolean linkToStream(long userGroupId, long streamId);

    boolean unLinkFromStream(long userGroupId, long streamId);

    void setPlayListner(PlayNotify.PlayListner listener);

    void setScaleMode(YCConstant.ScaleMode mode);

    void setVisibility(int visibility);
}
