package com.yy.ourtimes.activity.photo;

import com.yy.ourtimes.widget.PhotoView;

/**
 * A tap on the photo shown full screen closes the viewer.
 */
public class ViewerPhotoClickListener implements PhotoView.OnPhotoClickListener {

    private final PhotoViewerActivity activity;

    public ViewerPhotoClickListener(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoClick() {
        activity.finish();
    }
}
