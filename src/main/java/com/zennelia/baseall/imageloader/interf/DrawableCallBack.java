package com.zennelia.baseall.imageloader.interf;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Receives an image loaded as a drawable.
 */
public interface DrawableCallBack {
    void onDrawableLoaded(GlideDrawable drawable);

    void onDrawableFailed(Exception e, Drawable errorDrawable);

    /**
     * Does nothing; override what is needed.
     */
    abstract class Adapter implements DrawableCallBack {
        @Override
        public void onDrawableLoaded(GlideDrawable drawable) {
        }

        @Override
        public void onDrawableFailed(Exception e, Drawable errorDrawable) {
        }
    }
}
