package com.zalsaza.live.gpuimage.adapter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A rectangle that draws a texture over the current viewport, with its texture coordinates
 * rotated, flipped and cropped as set.
 */
public class RectSpirit2d {

    public enum ProgramType {
        TEXTURE_2D,
        TEXTURE_EXT
    }

    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = aPosition;\n"
                    + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private final int mTextureTarget;
    private int mProgram;
    private final int maPosition;
    private final int maTextureCoord;
    private final int muTexMatrix;
    private final FloatBuffer mVertexBuffer = floatBuffer(VERTICES);
    private FloatBuffer mTexCoordBuffer = floatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    public RectSpirit2d(ProgramType type) {
        boolean ext = type == ProgramType.TEXTURE_EXT;
        mTextureTarget = ext ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        mProgram = GlUtil.createProgram(VERTEX_SHADER, ext ? FRAGMENT_SHADER_EXT : FRAGMENT_SHADER_2D);
        maPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        maTextureCoord = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        muTexMatrix = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");
    }

    /**
     * Texture coordinates for the rotation (0, 90, 180, 270) and flips.
     */
    public void setTextRotation(int rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
        int steps = ((rotation % 360) + 360) % 360 / 90;
        for (int s = 0; s < steps; s++) {
            float[] r = new float[8];
            for (int i = 0; i < 4; i++) {
                r[i * 2] = coords[i * 2 + 1];
                r[i * 2 + 1] = 1f - coords[i * 2];
            }
            coords = r;
        }
        for (int i = 0; i < 4; i++) {
            if (flipHorizontal) {
                coords[i * 2] = 1f - coords[i * 2];
            }
            if (flipVertical) {
                coords[i * 2 + 1] = 1f - coords[i * 2 + 1];
            }
        }
        mTexCoordBuffer = floatBuffer(coords);
    }

    /**
     * Crops the texture coordinates so an image of one size fills a surface of another without
     * distortion.
     */
    public void adjustTexture(int imageWidth, int imageHeight, int surfaceWidth, int surfaceHeight) {
        if (imageWidth <= 0 || imageHeight <= 0 || surfaceWidth <= 0 || surfaceHeight <= 0) {
            return;
        }
        float imageRatio = (float) imageWidth / imageHeight;
        float surfaceRatio = (float) surfaceWidth / surfaceHeight;
        float cropX = 0f;
        float cropY = 0f;
        if (imageRatio > surfaceRatio) {
            cropX = (1f - surfaceRatio / imageRatio) / 2f;
        } else {
            cropY = (1f - imageRatio / surfaceRatio) / 2f;
        }
        float[] coords = new float[8];
        mTexCoordBuffer.position(0);
        mTexCoordBuffer.get(coords);
        for (int i = 0; i < 4; i++) {
            coords[i * 2] = coords[i * 2] < 0.5f ? coords[i * 2] + cropX : coords[i * 2] - cropX;
            coords[i * 2 + 1] = coords[i * 2 + 1] < 0.5f ? coords[i * 2 + 1] + cropY : coords[i * 2 + 1] - cropY;
        }
        mTexCoordBuffer = floatBuffer(coords);
    }

    public void drawFrame(int textureId, float[] texMatrix) {
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mTextureTarget, textureId);
        GLES20.glUniformMatrix4fv(muTexMatrix, 1, false, texMatrix, 0);
        mVertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(maPosition);
        GLES20.glVertexAttribPointer(maPosition, 2, GLES20.GL_FLOAT, false, 8, mVertexBuffer);
        mTexCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(maTextureCoord);
        GLES20.glVertexAttribPointer(maTextureCoord, 2, GLES20.GL_FLOAT, false, 8, mTexCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(maPosition);
        GLES20.glDisableVertexAttribArray(maTextureCoord);
        GLES20.glBindTexture(mTextureTarget, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * @param doEglCleanup whether to delete the program (false when the context is going away)
     */
    public void release(boolean doEglCleanup) {
        if (doEglCleanup && mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
        }
        mProgram = 0;
    }

    static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(values);
        fb.position(0);
        return fb;
    }
}
