package com.zalsaza.live.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.zalsaza.live.YCConstant;

/**
 * Video view for hardware H.264 decoding (see H264DecRender), drawn on a texture.
 */
public class YCTXVideoView extends TextureView implements YCSpVideoView, TextureView.SurfaceTextureListener {

    private final PlayNotify mPlayNotify = new PlayNotify();
    private RenderFrameBuffer mFrameBuffer;
    private YCConstant.ScaleMode mScaleMode = YCConstant.ScaleMode.ClipToBounds;

    public YCTXVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        init();
    }

    @Override
    public ViewType getViewType() {
        return ViewType.TXView;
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
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mPlayNotify.onSurfaceReady();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
