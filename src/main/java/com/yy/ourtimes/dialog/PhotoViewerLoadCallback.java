package com.yy.ourtimes.dialog;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yy.ourtimes.widget.PhotoView;

/**
 * The photo dialog's picture has loaded: it is shown in the dialog's photo view.
 */
public class PhotoViewerLoadCallback extends SimpleTarget<Bitmap> {

    private final PhotoViewerDialog dialog;
    private final PhotoView photoView;

    public PhotoViewerLoadCallback(PhotoViewerDialog dialog, PhotoView photoView) {
        this.dialog = dialog;
        this.photoView = photoView;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        photoView.setImageBitmap(resource);
    }
}
