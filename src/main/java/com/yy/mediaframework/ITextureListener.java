package com.yy.mediaframework;

/**
 * Sees each camera texture before it is encoded and may hand back another texture to use.
 */
public interface ITextureListener {

    int onTextureCallback(int textureId, int width, int height);
}
