package com.zalsaza.live.video;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalsaza.live.YCConstant;

/**
 * Video view on a plain surface, for devices without OpenGL ES 2.0.
 */
public class YCVideoView extends SurfaceView implements YCSpVideoView, SurfaceHolder.Callback {

    private final PlayNotify mPlayNotify = new PlayNotify();
    private RenderFrameBuffer mFrameBuffer;
    private YCConstant.ScaleMode mScaleMode = YCConstant.ScaleMode.ClipToBounds;

    public YCVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
        init();
    }

    @Override
    public ViewType getViewType() {
        return ViewType.SFView;
    }

    /** The engine's handle of this view; 0 while released. */
    public long getViewContext() {
        return mFrameBuffer == null ? 0 : mFrameBuffer.getContext();
    }

    @Override
    public void init() {
        if (mFrameBuffer == null) {
            mFrameBuffer = new RenderFrameBuffer(mPlayNotify);
        }
    }

    @Override
    public void release() {
        if (mFrameBuffer != null) {
            mFrameBuffer.release();
            mFrameBuffer = null;
        }
    }

    @Override
    public boolean linkToStream(long userGroupId, long streamId) {
        return mFrameBuffer != null && mFrameBuffer.linkToStream(userGroupId, streamId);
    }

    @Override
    public boolean unLinkFromStream(long userGroupId, long streamId) {
        return mFrameBuffer != null && mFrameBuffer.unLinkFromStream(userGroupId, streamId);
    }

    @Override
    public void setPlayListner(PlayNotify.PlayListner listener) {
        mPlayNotify.setListener(listener);
    }

    @Override
    public void setScaleMode(YCConstant.ScaleMode mode) {
        mScaleMode = mode;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mPlayNotify.onSurfaceReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
