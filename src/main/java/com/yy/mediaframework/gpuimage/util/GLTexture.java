package com.yy.mediaframework.gpuimage.util;

import android.opengl.GLES20;

/**
 * A 2D texture of a given size on the render thread.
 */
public class GLTexture {
    private int mTextureId;
    private int mWidth;
    private int mHeight;

    public GLTexture(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getTextureId() {
        return mTextureId;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /** Makes the GL texture if there is none yet. */
    public void create() {
        if (mTextureId != 0) {
            return;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        mTextureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mWidth, mHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Exchanges the textures (and sizes) of two objects. */
    public void swapWith(GLTexture other) {
        int id = mTextureId;
        int w = mWidth;
        int h = mHeight;
        mTextureId = other.mTextureId;
        mWidth = other.mWidth;
        mHeight = other.mHeight;
        other.mTextureId = id;
        other.mWidth = w;
        other.mHeight = h;
    }
}
