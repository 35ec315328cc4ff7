package com.yy.ourtimes.activity.photo;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The full-screen photo has loaded (or failed): the loading circle goes, and the photo is saved
 * under the last part of its path.
 */
public class ViewerImageLoadCallback implements RequestListener<String, GlideDrawable> {

    private final PhotoViewerActivity activity;

    public ViewerImageLoadCallback(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        activity.photoView.hideLoading();
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        activity.photoView.hideLoading();
        String name = model == null ? null : model.substring(model.lastIndexOf('/') + 1);
        activity.photoView.setImageName(name);
        if (resource instanceof GlideBitmapDrawable) {
            // shown as a bitmap, so that the save button can write it out
            activity.photoView.setImageBitmap(((GlideBitmapDrawable) resource).getBitmap());
            return true;
        }
        return false;
    }
}
