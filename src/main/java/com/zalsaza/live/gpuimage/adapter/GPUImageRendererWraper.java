package com.zalsaza.live.gpuimage.adapter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;
import yy.co.cyberagent.android.gpuimage.Rotation;

/**
 * Runs a GPU image filter over the camera texture off screen: the camera's external texture is
 * first copied into a 2D texture, the filter then draws that into a second one, which is the
 * result.
 */
public class GPUImageRendererWraper {

    private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private final int mCameraTextureId;
    private RectSpirit2d mCameraDraw;
    private GPUImageFilter mFilter;
    private boolean mFilterChanged = true;
    private final int[] mFrameBuffers = new int[2];
    private final int[] mTextures = new int[2];
    private boolean mHasBuffers = false;
    private int mOutputWidth;
    private int mOutputHeight;
    private int mImageWidth;
    private int mImageHeight;
    private int mLastTextureId = -1;
    private final FloatBuffer mCubeBuffer = RectSpirit2d.floatBuffer(CUBE);
    private final FloatBuffer mTextureBuffer = RectSpirit2d.floatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    public GPUImageRendererWraper(int cameraTextureId) {
        mCameraTextureId = cameraTextureId;
        mCameraDraw = new RectSpirit2d(RectSpirit2d.ProgramType.TEXTURE_EXT);
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        mCameraDraw.setTextRotation(rotationDegrees(rotation), flipHorizontal, flipVertical);
    }

    public void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
    }

    /** Size of the result; (re)makes the two off-screen buffers. */
    public void onSurfaceChanged(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
        deleteBuffers();
        GLES20.glGenFramebuffers(2, mFrameBuffers, 0);
        GLES20.glGenTextures(2, mTextures, 0);
        for (int i = 0; i < 2; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mTextures[i], 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        mHasBuffers = true;
        mCameraDraw.adjustTexture(mImageWidth, mImageHeight, width, height);
        if (mFilter != null && mFilter.isInitialized()) {
            mFilter.onOutputSizeChanged(width, height);
        }
    }

    /** The filter is taken into use at the next frame, on the render thread. */
    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
        mFilterChanged = true;
    }

    /**
     * Filters the latest camera frame; the camera texture's transform is the SurfaceTexture's.
     */
    public void onDrawFrame(float[] cameraTransform) {
        if (!mHasBuffers) {
            return;
        }
        if (mFilterChanged && mFilter != null) {
            if (!mFilter.isInitialized()) {
                mFilter.init();
            }
            mFilter.onOutputSizeChanged(mOutputWidth, mOutputHeight);
            mFilterChanged = false;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        mCameraDraw.drawFrame(mCameraTextureId, cameraTransform);
        mLastTextureId = mTextures[0];
        if (mFilter != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[1]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            mFilter.onDraw(mTextures[0], mCubeBuffer, mTextureBuffer);
            mLastTextureId = mTextures[1];
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** The texture holding the last filtered frame, -1 before the first. */
    public int getLastTextureID() {
        return mLastTextureId;
    }

    public void destroy() {
        deleteBuffers();
        if (mFilter != null && mFilter.isInitialized()) {
            mFilter.destroy();
        }
        mCameraDraw.release(true);
    }

    private void deleteBuffers() {
        if (mHasBuffers) {
            GLES20.glDeleteTextures(2, mTextures, 0);
            GLES20.glDeleteFramebuffers(2, mFrameBuffers, 0);
            mHasBuffers = false;
        }
    }

    private static int rotationDegrees(Rotation rotation) {
        switch (rotation) {
            case ROTATION_90:
                return 90;
            case ROTATION_180:
                return 180;
            case ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
