package com.zalsaza.live.video.glvideo;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.zalsaza.live.YCConstant;
import com.zalsaza.live.video.PlayNotify;
import com.zalsaza.live.video.RenderFrameBuffer;
import com.zalsaza.live.video.YCSpVideoView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Video view drawn with OpenGL ES 2.0; the engine renders the linked stream into its
 * RenderFrameBuffer.
 */
public class YCGLVideoView extends GLSurfaceView implements YCSpVideoView {

    private final PlayNotify mPlayNotify = new PlayNotify();
    private RenderFrameBuffer mFrameBuffer;
    private YCConstant.ScaleMode mScaleMode = YCConstant.ScaleMode.ClipToBounds;

    public YCGLVideoView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(new FrameRenderer(mPlayNotify));
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        init();
    }

    @Override
    public ViewType getViewType() {
        return ViewType.GLView;
    }

    /** The engine's render target of this view; null while released. */
    public RenderFrameBuffer getRenderFrameBuffer() {
        return mFrameBuffer;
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

    /** Clears the surface to black until frames come; tells the view's listener when it is ready. */
    private static class FrameRenderer implements Renderer {
        private final PlayNotify mPlayNotify;

        FrameRenderer(PlayNotify playNotify) {
            mPlayNotify = playNotify;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            mPlayNotify.onSurfaceReady();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }
}
